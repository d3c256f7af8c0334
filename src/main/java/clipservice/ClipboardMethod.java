package clipservice;

import android.content.ClipData;
import android.os.Build;
import android.os.IInterface;

import java.lang.reflect.Method;

// The clipboard service's hidden methods, with the argument form each one takes:
// variant 0 (.., package, user), 1 (.., package, attributionTag, user), 2 (.., package, attributionTag, user, device)
public final class ClipboardMethod {
    public final IInterface service;
    private final Method registerListenerMethod;
    public final int registerVariant;
    private final Method unregisterListenerMethod;
    public final int unregisterVariant;
    private final Method primaryClipMethod;
    public final int primaryClipVariant;

    public ClipboardMethod(IInterface service) {
        this.service = service;
        this.registerListenerMethod = findMethod(service, "addPrimaryClipChangedListener");
        this.registerVariant = this.registerListenerMethod.getParameterTypes().length - 3;
        this.unregisterListenerMethod = findMethod(service, "removePrimaryClipChangedListener");
        this.unregisterVariant = this.unregisterListenerMethod.getParameterTypes().length - 3;
        this.primaryClipMethod = findMethod(service, "getPrimaryClip");
        this.primaryClipVariant = this.primaryClipMethod.getParameterTypes().length - 2;
    }

    private static Method findMethod(IInterface service, String name) {
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw rethrow(new NoSuchMethodException(name));
    }

    public final Method getRegisterListenerMethod() {
        return this.registerListenerMethod;
    }

    public final Method getUnregisterListenerMethod() {
        return this.unregisterListenerMethod;
    }

    public final Method getPrimaryClipMethod() {
        return this.primaryClipMethod;
    }

    public static ClipData getPrimaryClip(Method method, int variant, IInterface service) {
        try {
            if (Build.VERSION.SDK_INT < 29) {
                return (ClipData) method.invoke(service, "com.android.shell");
            } else if (variant == 0) {
                return (ClipData) method.invoke(service, "com.android.shell", 0);
            } else if (variant == 1) {
                return (ClipData) method.invoke(service, "com.android.shell", null, 0);
            }
            return (ClipData) method.invoke(service, "com.android.shell", null, 0, 0);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
