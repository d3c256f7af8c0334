package app.daemon;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import registry.ServiceRegistry;

public final class LaunchActivityTask extends Lambda implements Function0 {
    public final String action;
    public final String className;
    public final AdbDaemonService owner;
    public final String packageName;

    public LaunchActivityTask(String packageName, String className, AdbDaemonService adbDaemonService, String action) {
        super(0);
        this.packageName = packageName;
        this.className = className;
        this.owner = adbDaemonService;
        this.action = action;
    }

    @Override
    public final Object invoke() {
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
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("null package name");
    }
}
