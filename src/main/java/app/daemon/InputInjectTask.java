package app.daemon;

import android.os.IInterface;
import android.util.Log;
import android.view.InputEvent;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import registry.ServiceRegistry;

public final class InputInjectTask extends Lambda implements Function0 {
    private static IInterface inputManager;
    private static Method injectInputEventMethod;
    public final AdbDaemonService owner;
    public final InputEvent event;
    public final int mode;
    public final int seq;

    public InputInjectTask(AdbDaemonService adbDaemonService, InputEvent event, int mode, int seq) {
        super(0);
        this.owner = adbDaemonService;
        this.event = event;
        this.mode = mode;
        this.seq = seq;
    }

    @Override
    public final Object invoke() {
        boolean injected;
        try {
            // looked up once: injection is on the hot path of every touch and key
            if (injectInputEventMethod == null) {
                inputManager = ServiceRegistry.INSTANCE.getService("input", "android.hardware.input.IInputManager");
                injectInputEventMethod = inputManager.getClass().getMethod("injectInputEvent", InputEvent.class, Integer.TYPE);
            }
            injected = (Boolean) injectInputEventMethod.invoke(inputManager, this.event, this.mode);
        } catch (Exception e) {
            throw rethrow(e);
        }
        if (!injected) {
            Log.w("AdbDaemonService", "input event " + this.seq + " not injected");
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
