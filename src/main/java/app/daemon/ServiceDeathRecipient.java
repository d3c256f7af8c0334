package app.daemon;

import android.os.IBinder;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final AdbDaemonService owner;
    public final boolean deathMode;

    public ServiceDeathRecipient(AdbDaemonService adbDaemonService, boolean deathMode) {
        this.owner = adbDaemonService;
        this.deathMode = deathMode;
    }

    @Override
    public final void binderDied() {
        IoUtils.runOnHandler(this.owner.handler, new DeathWakeupTask(this.owner, this.deathMode));
    }
}
