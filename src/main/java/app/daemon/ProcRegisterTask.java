package app.daemon;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import proxy.NotifyProxy;

public final class ProcRegisterTask extends Lambda implements Function0 {
    public final boolean deathMode;
    public final NotifyProxy notifyProxy;
    public final AdbDaemonService owner;

    public ProcRegisterTask(AdbDaemonService adbDaemonService, NotifyProxy notifyProxy, boolean deathMode) {
        super(0);
        this.owner = adbDaemonService;
        this.notifyProxy = notifyProxy;
        this.deathMode = deathMode;
    }

    @Override
    public final Object invoke() {
        NotifyProxy newRecord = this.notifyProxy;
        StringBuilder message = new StringBuilder().append("procRegister old ");
        NotifyProxy oldRecord = this.owner.currentRecord;
        Log.i("AdbDaemonService", message.append(oldRecord != null ? oldRecord.binder : null).append(" vs new ").append(newRecord.binder).toString());
        AdbDaemonService.cancelPendingWakeups(this.owner);
        AdbDaemonService adbDaemonService = this.owner;
        if (adbDaemonService.currentRecord != null) {
            IBinder.DeathRecipient deathRecipient = adbDaemonService.deathRecipient;
            if (deathRecipient != null) {
                StringBuilder unlinkMessage = new StringBuilder().append("procRegister ");
                NotifyProxy linkedRecord = this.owner.currentRecord;
                Log.i("AdbDaemonService", unlinkMessage.append(linkedRecord != null ? linkedRecord.binder : null).append(" unlink to death for ").append(deathRecipient).toString());
                NotifyProxy previousRecord = adbDaemonService.currentRecord;
                previousRecord.binder.unlinkToDeath(deathRecipient, 0);
                this.owner.deathRecipient = null;
            }
            AdbDaemonService.cleanupClient(this.owner, CleanupReason.RegisterOverwrite);
        }
        this.owner.currentRecord = newRecord;
        AdbDaemonService target = this.owner;
        target.deathRecipient = new ServiceDeathRecipient(target, this.deathMode);
        try {
            newRecord.binder.linkToDeath(this.owner.deathRecipient, 0);
        } catch (RemoteException e) {
            throw rethrow(e);
        }
        Log.i("AdbDaemonService", "procRegister " + newRecord.binder + " link to death for " + this.owner.deathRecipient);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
