package app.daemon;

public final class ServiceShutdownTask extends t.b_2 implements s.a_2 {
    public final int mode;
    public final AdbDaemonService owner;

    public ServiceShutdownTask(AdbDaemonService adbDaemonService, int mode) {
        this.owner = adbDaemonService;
        this.mode = mode;
    }

    @Override
    public final Object a() {
        AdbDaemonService.cleanupClient(this.owner, CleanupReason.Shutdown);
        return m.c_2.a;
    }
}
