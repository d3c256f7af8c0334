package framework;

import android.content.Context;

// The system context of the current ActivityThread
public final class SystemContext {
    public static final Context context;

    static {
        try {
            context = (Context) ActivityThreadHolder.activityThreadClass.getMethod("getSystemContext").invoke(ActivityThreadHolder.activityThread);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private SystemContext() {
    }
}
