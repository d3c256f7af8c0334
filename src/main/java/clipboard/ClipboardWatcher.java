package clipboard;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import clipservice.ClipboardMethod;
import registry.ServiceRegistry;

public final class ClipboardWatcher {
    public final ClipListenerStub listener;
    public final LinkedHashMap<IBinder, ListenerHolder> listeners;
    public final AtomicBoolean suspended;
    public boolean registered;
    public long lastTimestamp;

    public ClipboardWatcher() {
        this.listeners = new LinkedHashMap<>();
        this.listener = new ClipListenerStub(this);
        this.suspended = new AtomicBoolean(false);
    }

    // Only acts once no client listeners remain; the registered flag is cleared afterwards
    public final void unregisterListener() {
        if (this.listeners.isEmpty()) {
            ClipboardMethod clipboardMethod = ServiceRegistry.INSTANCE.clipboardMethod();
            if (clipboardMethod != null) {
                try {
                    Method unregisterListenerMethod = clipboardMethod.getUnregisterListenerMethod();
                    int unregisterVariant = clipboardMethod.unregisterVariant;
                    IInterface service = clipboardMethod.service;
                    ClipListenerStub clipListenerStub = this.listener;
                    if (Build.VERSION.SDK_INT < 29) {
                        unregisterListenerMethod.invoke(service, clipListenerStub, "com.android.shell");
                    } else if (unregisterVariant == 0) {
                        unregisterListenerMethod.invoke(service, clipListenerStub, "com.android.shell", 0);
                    } else if (unregisterVariant != 1) {
                        unregisterListenerMethod.invoke(service, clipListenerStub, "com.android.shell", null, 0, 0);
                    } else {
                        unregisterListenerMethod.invoke(service, clipListenerStub, "com.android.shell", null, 0);
                    }
                } catch (ReflectiveOperationException e) {
                    Log.e("adbaudio", "Could not invoke method", e);
                    e.printStackTrace();
                }
            }
            this.registered = false;
        }
    }

    public final void registerListener() {
        ClipboardMethod clipboardMethod = ServiceRegistry.INSTANCE.clipboardMethod();
        if (clipboardMethod != null) {
            try {
                Method registerListenerMethod = clipboardMethod.getRegisterListenerMethod();
                int registerVariant = clipboardMethod.registerVariant;
                IInterface service = clipboardMethod.service;
                ClipListenerStub clipListenerStub = this.listener;
                if (Build.VERSION.SDK_INT < 29) {
                    registerListenerMethod.invoke(service, clipListenerStub, "com.android.shell");
                } else if (registerVariant == 0) {
                    registerListenerMethod.invoke(service, clipListenerStub, "com.android.shell", 0);
                } else if (registerVariant != 1) {
                    registerListenerMethod.invoke(service, clipListenerStub, "com.android.shell", null, 0, 0);
                } else {
                    registerListenerMethod.invoke(service, clipListenerStub, "com.android.shell", null, 0);
                }
            } catch (ReflectiveOperationException e) {
                Log.e("adbaudio", "Could not invoke method", e);
                e.printStackTrace();
            }
        }
    }
}
