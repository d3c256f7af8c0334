package app.daemon;

import android.content.Intent;

import registry.ServiceRegistry;

public final class LaunchActivityTask extends t.b_2 implements s.a_2 {
    public final String action;
    public final String className;
    public final AdbDaemonService owner;
    public final String packageName;

    public LaunchActivityTask(String packageName, String className, AdbDaemonService adbDaemonService, String action) {
        this.packageName = packageName;
        this.className = className;
        this.owner = adbDaemonService;
        this.action = action;
    }

    @Override
    public final Object a() {
        String packageName = this.packageName;
        if (packageName != null) {
            String className = this.className;
            if (className == null) {
                throw new IllegalArgumentException("null class name");
            }
            this.owner.getClass();
            Intent intent = new Intent();
            String action = this.action;
            if (action != null) {
                intent.setAction(action);
            }
            intent.setClassName(packageName, className);
            intent.setFlags(intent.getFlags() + 268435456);
            ServiceRegistry.INSTANCE.activityManager().startActivity(intent);
            return m.c_2.a;
        }
        throw new IllegalArgumentException("null package name");
    }
}
