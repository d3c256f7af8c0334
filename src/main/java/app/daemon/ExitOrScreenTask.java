package app.daemon;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExitOrScreenTask extends Lambda implements Function0 {
    public final int mode;
    public final int code;
    public final AdbDaemonService owner;

    public ExitOrScreenTask(AdbDaemonService adbDaemonService, int code, int mode) {
        super(0);
        this.mode = mode;
        this.owner = adbDaemonService;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                AdbDaemonService adbDaemonService = this.owner;
                adbDaemonService.releaseDisplays();
                if (adbDaemonService.screenPowerOff) {
                    AdbDaemonService.setDisplayPowerMode(adbDaemonService, 2);
                    adbDaemonService.screenPowerOff = false;
                }
                Log.i("AdbDaemonService", "user request to quit " + this.code);
                System.exit(this.code);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            default: {
                AdbDaemonService adbDaemonService = this.owner;
                int code = this.code;
                if (AdbDaemonService.setDisplayPowerMode(adbDaemonService, code)) {
                    adbDaemonService.screenPowerOff = code == 0;
                    Log.i("AdbDaemonService", "set screen power off mode: " + adbDaemonService.screenPowerOff);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
