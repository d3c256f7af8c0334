package packagemanager;

import android.os.IInterface;

import java.lang.reflect.Method;

public final class PackageManagerProxy {
    public static Method getPackageInfoMethod;
    public final IInterface manager;

    public PackageManagerProxy(IInterface manager) {
        this.manager = manager;
    }
}
