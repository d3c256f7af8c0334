package displaymanager;

import android.os.IInterface;

import java.lang.reflect.Method;

public final class DisplayManagerProxy {
    public final IInterface manager;
    public Method createVirtualDisplayMethod;

    public DisplayManagerProxy(IInterface manager) {
        this.manager = manager;
    }
}
