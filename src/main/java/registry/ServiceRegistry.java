package registry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;
import android.util.Log;

import activitymanager.ActivityManagerProxy;
import clipservice.ClipboardMethod;
import displaymanager.DisplayManagerProxy;
import packagemanager.PackageManagerProxy;

// The system services the daemon calls, looked up once
public final class ServiceRegistry {
    public static ServiceRegistry INSTANCE;
    public PackageManagerProxy packageManager;
    public DisplayManagerProxy displayManager;
    private ActivityManagerProxy activityManager;
    private ClipboardMethod clipboardMethod;
    private boolean clipboardResolved;

    public final IInterface getService(String name, String interfaceName) {
        try {
            IBinder binder = ServiceManager.getService(name);
            Class<?> stub = Class.forName(interfaceName + "$Stub");
            return (IInterface) stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    public final synchronized ActivityManagerProxy activityManager() {
        if (this.activityManager == null) {
            this.activityManager = new ActivityManagerProxy(getService("activity", "android.app.IActivityManager"));
        }
        return this.activityManager;
    }

    // null where the device has no clipboard service
    public final synchronized ClipboardMethod clipboardMethod() {
        if (!this.clipboardResolved) {
            IInterface service = getService("clipboard", "android.content.IClipboard");
            if (service != null) {
                this.clipboardMethod = new ClipboardMethod(service);
            } else {
                Log.w("adbdaemon", "no clipboard service");
            }
            this.clipboardResolved = true;
        }
        return this.clipboardMethod;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
