package display;

import android.os.Build;
import android.os.IBinder;

import java.lang.reflect.Method;

// android.view.SurfaceControl's hidden display methods; the physical displays come from DisplayControl on SDK 34+
public final class SurfaceControl {
    public static final Class<?> clazz;
    public static Method builtInDisplayMethod;
    private static Method physicalDisplayIdsMethod;
    private static Method physicalDisplayTokenMethod;
    private static Method setDisplayPowerModeMethod;

    static {
        try {
            clazz = Class.forName("android.view.SurfaceControl");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private SurfaceControl() {
    }

    private static synchronized void findPhysicalDisplayMethods() throws NoSuchMethodException {
        if (physicalDisplayIdsMethod != null) {
            return;
        }
        Class<?> displayClass = clazz;
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                displayClass = Class.forName("com.android.server.display.DisplayControl");
            } catch (ClassNotFoundException e) {
                // on a device DisplayControl lives in services.jar, beside its native library
                try {
                    Method createClassLoader = Class.forName("com.android.internal.os.ClassLoaderFactory").getDeclaredMethod("createClassLoader", String.class, String.class, String.class, ClassLoader.class, Integer.TYPE, Boolean.TYPE, String.class);
                    ClassLoader classLoader = (ClassLoader) createClassLoader.invoke(null, "/system/framework/services.jar", null, null, ClassLoader.getSystemClassLoader(), 0, true, null);
                    displayClass = classLoader.loadClass("com.android.server.display.DisplayControl");
                    Method loadLibrary = Runtime.class.getDeclaredMethod("loadLibrary0", Class.class, String.class);
                    loadLibrary.setAccessible(true);
                    loadLibrary.invoke(Runtime.getRuntime(), displayClass, "android_servers");
                } catch (Exception e2) {
                    throw new NoSuchMethodException("DisplayControl: " + e2);
                }
            }
        }
        physicalDisplayTokenMethod = displayClass.getMethod("getPhysicalDisplayToken", Long.TYPE);
        physicalDisplayIdsMethod = displayClass.getMethod("getPhysicalDisplayIds");
    }

    public static Method getPhysicalDisplayIdsMethod() throws NoSuchMethodException {
        findPhysicalDisplayMethods();
        return physicalDisplayIdsMethod;
    }

    public static Method getPhysicalDisplayTokenMethod() throws NoSuchMethodException {
        findPhysicalDisplayMethods();
        return physicalDisplayTokenMethod;
    }

    public static void setPowerMode(IBinder displayToken, int mode) {
        try {
            if (setDisplayPowerModeMethod == null) {
                setDisplayPowerModeMethod = clazz.getMethod("setDisplayPowerMode", IBinder.class, Integer.TYPE);
            }
            setDisplayPowerModeMethod.invoke(null, displayToken, mode);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
