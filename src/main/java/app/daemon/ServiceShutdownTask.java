package app.daemon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceShutdownTask extends Lambda implements Function0 {
    public final int mode;
    public final AdbDaemonService owner;

    public ServiceShutdownTask(AdbDaemonService adbDaemonService, int mode) {
        super(0);
        this.owner = adbDaemonService;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        AdbDaemonService.cleanupClient(this.owner, CleanupReason.Shutdown);
        return Unit.INSTANCE;
    }
}
