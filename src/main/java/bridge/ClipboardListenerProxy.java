package bridge;

import android.os.IBinder;
import android.os.IInterface;

// A client's IClipboardListener binder
public final class ClipboardListenerProxy implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
