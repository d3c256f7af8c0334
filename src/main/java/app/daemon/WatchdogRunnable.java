package app.daemon;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IInterface;
import android.util.Log;

import java.lang.reflect.Method;

import packagemanager.PackageManagerProxy;
import registry.ServiceRegistry;

public final class WatchdogRunnable implements Runnable {
    public final int mode;
    public final AdbDaemonService owner;

    public WatchdogRunnable(AdbDaemonService adbDaemonService, int mode) {
        this.mode = mode;
        this.owner = adbDaemonService;
    }

    @Override
    public final void run() {
        TriggerType triggerType;
        switch (this.mode) {
            case 0:
                PackageInfo packageInfo;
                try {
                    ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
                    if (serviceRegistry.packageManager == null) {
                        serviceRegistry.packageManager = new PackageManagerProxy(serviceRegistry.getService("package", "android.content.pm.IPackageManager"));
                    }
                    PackageManagerProxy packageManagerProxy = serviceRegistry.packageManager;
                    String appPackage = this.owner.appPackage;
                    IInterface manager = packageManagerProxy.manager;
                    if (PackageManagerProxy.getPackageInfoMethod == null) {
                        Method method;
                        // API 33 and later take a long as the second parameter
                        if (Build.VERSION.SDK_INT >= 33) {
                            method = manager.getClass().getMethod("getPackageInfo", String.class, long.class, int.class);
                        } else {
                            method = manager.getClass().getMethod("getPackageInfo", String.class, int.class, int.class);
                        }
                        PackageManagerProxy.getPackageInfoMethod = method;
                    }
                    Method getPackageInfo = PackageManagerProxy.getPackageInfoMethod;
                    packageInfo = (PackageInfo) (Build.VERSION.SDK_INT >= 33
                            ? getPackageInfo.invoke(manager, appPackage, 0L, 0)
                            : getPackageInfo.invoke(manager, appPackage, 0, 0));
                } catch (Exception e) {
                    throw rethrow(e);
                }
                if (packageInfo == null) {
                    Log.w("AdbDaemonService", "package detect failed, maybe uninstalled: " + this.owner.appPackage);
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                this.owner.handler.postDelayed(this, 60000L);
                return;

            default:
                AdbDaemonService adbDaemonService = this.owner;
                triggerType = adbDaemonService.wakeCause;
                if (triggerType == null) {
                    Log.w("AdbDaemonService", "give up wakeup when wake cause is null");
                } else {
                    adbDaemonService.wakeupCount++;
                    try {
                        adbDaemonService.sendWakeupIntent(triggerType);
                        Log.i("AdbDaemonService", "the " + adbDaemonService.wakeupCount + "th time to wakeup agent return");
                    } catch (Exception e) {
                        Log.w("AdbDaemonService", "the " + adbDaemonService.wakeupCount + "th time to wakeup agent caught: " + e);
                    }
                    if (adbDaemonService.wakeupCount >= 10) {
                        Log.w("AdbDaemonService", "give up wakeup after " + adbDaemonService.wakeupCount + "/10 times");
                        adbDaemonService.wakeupCount = 0;
                        adbDaemonService.wakeCause = null;
                    } else {
                        adbDaemonService.handler.postDelayed(this, 10000L);
                    }
                }
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
