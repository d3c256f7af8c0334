package app.daemon;

import android.os.IInterface;
import android.util.Log;
import android.view.InputEvent;

import registry.ServiceRegistry;

public final class InputInjectTask extends t.b_2 implements s.a_2 {
    public final AdbDaemonService owner;
    public final InputEvent event;
    public final int mode;
    public final int seq;

    public InputInjectTask(AdbDaemonService adbDaemonService, InputEvent event, int mode, int seq) {
        this.owner = adbDaemonService;
        this.event = event;
        this.mode = mode;
        this.seq = seq;
    }

    @Override
    public final Object a() {
        boolean injected;
        try {
            IInterface inputManager = ServiceRegistry.INSTANCE.getService("input", "android.hardware.input.IInputManager");
            injected = (Boolean) inputManager.getClass().getMethod("injectInputEvent", InputEvent.class, Integer.TYPE).invoke(inputManager, this.event, this.mode);
        } catch (Exception e) {
            throw rethrow(e);
        }
        if (!injected) {
            Log.w("AdbDaemonService", "input event " + this.seq + " not injected");
        }
        return m.c_2.a;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
