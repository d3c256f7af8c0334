package framework;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

// An ActivityThread made current for this process, which app_process does not start
public final class ActivityThreadHolder {
    public static final Class<?> activityThreadClass;
    public static final Object activityThread;

    static {
        try {
            if (Looper.getMainLooper() == null) {
                Looper.prepareMainLooper();
            }
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Constructor<?> constructor = activityThreadClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            activityThread = constructor.newInstance();
            Field currentField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            currentField.setAccessible(true);
            currentField.set(null, activityThread);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private ActivityThreadHolder() {
    }
}
