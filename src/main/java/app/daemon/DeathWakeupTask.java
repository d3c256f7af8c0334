package app.daemon;

import android.util.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeathWakeupTask extends Lambda implements Function0 {
    public final boolean isDeathWakeup;
    public final Object owner;

    public DeathWakeupTask(AdbDaemonService adbDaemonService, boolean isDeathWakeup) {
        super(0);
        this.isDeathWakeup = isDeathWakeup;
        this.owner = adbDaemonService;
    }

    @Override
    public Object invoke() {
        boolean isDeathWakeup = this.isDeathWakeup;
        AdbDaemonService adbDaemonService = (AdbDaemonService) this.owner;
        if (isDeathWakeup) {
            if (adbDaemonService.deathWakePending) {
                adbDaemonService.handler.removeCallbacks(adbDaemonService.deathWakeup);
                Log.w("AdbDaemonService", "death recipient cancel old deathWakeup");
            } else {
                adbDaemonService.deathWakePending = true;
            }
            adbDaemonService.handler.postDelayed(adbDaemonService.deathWakeup, 2000L);
            Log.i("AdbDaemonService", "death recipient post deathWakeup");
        }
        AdbDaemonService.cleanupClient(adbDaemonService, CleanupReason.DeathRecipient);
        return Unit.INSTANCE;
    }

    public DeathWakeupTask(List list, boolean isDeathWakeup) {
        super(0);
        this.owner = list;
        this.isDeathWakeup = isDeathWakeup;
    }
}
