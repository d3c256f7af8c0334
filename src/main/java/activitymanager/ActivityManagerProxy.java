package activitymanager;

import android.app.IApplicationThread;
import android.app.ProfilerInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public final class ActivityManagerProxy {
    public final IInterface manager;
    private Method startActivityAsUserMethod;

    public ActivityManagerProxy(IInterface manager) {
        this.manager = manager;
    }

    // Starts the activity as the shell package for user 0
    public final int startActivity(Intent intent) {
        try {
            if (this.startActivityAsUserMethod == null) {
                this.startActivityAsUserMethod = this.manager.getClass().getMethod("startActivityAsUser", IApplicationThread.class, String.class, Intent.class, String.class, IBinder.class, String.class, Integer.TYPE, Integer.TYPE, ProfilerInfo.class, Bundle.class, Integer.TYPE);
            }
            return (Integer) this.startActivityAsUserMethod.invoke(this.manager, null, "com.android.shell", intent, null, null, null, 0, 0, null, null, 0);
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
