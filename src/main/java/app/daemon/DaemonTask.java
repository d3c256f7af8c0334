package app.daemon;

import registry.ServiceRegistry;

public final class DaemonTask implements Runnable {
    public final int mode;
    public final AdbDaemonService owner;

    public DaemonTask(int mode, AdbDaemonService adbDaemonService) {
        this.mode = mode;
        this.owner = adbDaemonService;
    }

    @Override
    public final void run() {
        AdbDaemonService adbDaemonService = this.owner;
        switch (this.mode) {
            case 0:
                adbDaemonService.deathWakePending = false;
                adbDaemonService.onWakeUpTriggered(TriggerType.DeathRecipient);
                return;
            case 1:
                adbDaemonService.onWakeUpTriggered(TriggerType.Startup);
                return;
            case 3:
                AdbDaemonService.cancelPendingWakeups(adbDaemonService);
                return;
            case 4:
                adbDaemonService.onWakeUpTriggered(TriggerType.Connection);
                return;
            default:
                // resolve the system services off the main thread
                ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
                serviceRegistry.activityManager();
                serviceRegistry.clipboardMethod();
        }
    }
}
