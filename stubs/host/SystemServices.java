// Stand-in for the phone's system services that the daemon reaches through ServiceManager: "activity",
// "package", "display", "input" and "clipboard". Each hands on to Robolectric's application where it does the
// work; the input service, a device, keeps the events it is given.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IActivityManager;
import android.content.ClipboardManager;
import android.content.IClipboard;
import android.content.IOnPrimaryClipChangedListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IDisplayManager;
import android.hardware.input.IInputManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.InputEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

public final class SystemServices {
    public static final List<InputEvent> injectedEvents = new CopyOnWriteArrayList<>();
    public static final List<Integer> injectionModes = new CopyOnWriteArrayList<>();
    public static final Map<IBinder, ClipboardManager.OnPrimaryClipChangedListener> clipListeners = new ConcurrentHashMap<>();

    private SystemServices() {
    }

    // Installs the client package and puts the stand-ins in place of the services
    public static void install(String clientPackage) {
        Application application = RuntimeEnvironment.getApplication();
        PackageManager packageManager = application.getPackageManager();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = clientPackage;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = clientPackage;
        shadowOf(packageManager).installPackage(packageInfo);
        injectedEvents.clear();
        injectionModes.clear();
        clipListeners.clear();

        ShadowServiceManager.addBinderService("activity", IActivityManager.class, service(IActivityManager.class, (proxy, method, args) -> {
            if (!method.getName().startsWith("startActivity")) {
                return defaultValue(method.getReturnType());
            }
            for (Object arg : args) {
                if (arg instanceof Intent) {
                    Intent intent = (Intent) arg;
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        extras.keySet();
                    }
                    System.out.println("activity: start " + intent + " extras " + extras);
                    application.startActivity(intent);
                }
            }
            return 0;
        }));

        ShadowServiceManager.addBinderService("package", IPackageManager.class, service(IPackageManager.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getPackageInfo":
                    try {
                        return packageManager.getPackageInfo((String) args[0], PackageManager.PackageInfoFlags.of((Long) args[1]));
                    } catch (PackageManager.NameNotFoundException e) {
                        return null;
                    }
                case "getPackagesForUid":
                    return packageManager.getPackagesForUid((Integer) args[0]);
                default:
                    return defaultValue(method.getReturnType());
            }
        }));

        ShadowServiceManager.addBinderService("display", IDisplayManager.class,
                (IDisplayManager) ReflectionHelpers.getField(DisplayManagerGlobal.getInstance(), "mDm"));

        ShadowServiceManager.addBinderService("input", IInputManager.class, service(IInputManager.class, (proxy, method, args) -> {
            if (!method.getName().startsWith("injectInputEvent")) {
                return defaultValue(method.getReturnType());
            }
            injectedEvents.add((InputEvent) args[0]);
            injectionModes.add((Integer) args[1]);
            return true;
        }));

        ClipboardManager clipboardManager = application.getSystemService(ClipboardManager.class);
        ShadowServiceManager.addBinderService("clipboard", IClipboard.class, service(IClipboard.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "addPrimaryClipChangedListener": {
                    IOnPrimaryClipChangedListener listener = (IOnPrimaryClipChangedListener) args[0];
                    ClipboardManager.OnPrimaryClipChangedListener forward = () -> {
                        try {
                            listener.dispatchPrimaryClipChanged();
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        }
                    };
                    clipListeners.put(listener.asBinder(), forward);
                    clipboardManager.addPrimaryClipChangedListener(forward);
                    return null;
                }
                case "removePrimaryClipChangedListener": {
                    IOnPrimaryClipChangedListener listener = (IOnPrimaryClipChangedListener) args[0];
                    clipboardManager.removePrimaryClipChangedListener(clipListeners.remove(listener.asBinder()));
                    return null;
                }
                case "getPrimaryClip":
                    return clipboardManager.getPrimaryClip();
                default:
                    return defaultValue(method.getReturnType());
            }
        }));
    }

    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == Boolean.TYPE) {
            return false;
        } else if (type == Integer.TYPE) {
            return 0;
        } else if (type == Long.TYPE) {
            return 0L;
        }
        return null;
    }
}
