package app.daemon;

import android.util.Log;

import java.util.List;

public final class DeathWakeupTask extends t.b_2 implements s.a_2 {
    public final boolean isDeathWakeup;
    public final Object owner;

    public DeathWakeupTask(AdbDaemonService adbDaemonService, boolean isDeathWakeup) {
        this.isDeathWakeup = isDeathWakeup;
        this.owner = adbDaemonService;
    }

    @Override
    public Object a() {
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
        return m.c_2.a;
    }

    public DeathWakeupTask(List list, boolean isDeathWakeup) {
        this.owner = list;
        this.isDeathWakeup = isDeathWakeup;
    }
}
