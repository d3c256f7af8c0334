package app.daemon;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Surface;

import com.bralezo.ardp.adbdaemon.Main;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import audio.RecordServiceStub;
import clipboard.ClipboardWatcher;
import display.SurfaceControl;
import displaymanager.DisplayManagerProxy;
import process.AdbProcess;
import proxy.NotifyProxy;
import registry.ServiceRegistry;

public final class AdbDaemonService {
    public final String appClass;
    public final String appPackage;
    public final RecordServiceStub recordService;
    public final ClipboardWatcher clipboard;
    public IBinder displayToken;
    public final AdbDaemonStub daemonBinder;
    public IBinder.DeathRecipient deathRecipient;
    public boolean deathWakePending;
    public final DaemonTask deathWakeup;
    public final Handler handler;
    public NotifyProxy currentRecord;
    public final ScheduledExecutorService executor;
    public final int port;
    public boolean screenPowerOff;
    public Surface surface;
    public VirtualDisplay virtualDisplay;
    public final WatchdogRunnable wakeupRunnable;


    public TriggerType wakeCause;
    public int wakeupCount;

    public AdbDaemonService(Handler handler, int port, String _appPkgName, String _appClzName) {
        this.handler = handler;
        this.port = port;
        this.appPackage = _appPkgName;
        this.appClass = _appClzName;
        this.daemonBinder = new AdbDaemonStub("Meizu".equalsIgnoreCase(Build.BRAND));
        ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.executor = scheduledExecutor;
        this.recordService = new RecordServiceStub();
        this.clipboard = new ClipboardWatcher();
        this.daemonBinder.service = this;
        WatchdogRunnable watchdogRunnable = new WatchdogRunnable(this, 0);
        this.wakeupRunnable = new WatchdogRunnable(this, 1);
        this.deathWakeup = new DaemonTask(0, this);
        handler.postDelayed(watchdogRunnable, 60000L);
    }

    public static final void cleanupClient(AdbDaemonService adbDaemonService, CleanupReason cleanupReason) {
        adbDaemonService.getClass();
        Log.d("AdbDaemonService", "cleanup client resource when " + cleanupReason);
        adbDaemonService.releaseDisplays();
        adbDaemonService.currentRecord = null;
    }

    public static final IBinder createLegacyDisplay(AdbDaemonService adbDaemonService, String name, Surface surface, int orientation, Rect layerStackRect, Rect displayRect, int layerStack)
            throws IllegalAccessException {
        adbDaemonService.getClass();
        boolean secure = Build.VERSION.SDK_INT < 30 || (Build.VERSION.SDK_INT == 30 && !"S".equals(Build.VERSION.CODENAME));
        try {
            Class<?> surfaceControl = SurfaceControl.clazz;
            IBinder iBinder = (IBinder) surfaceControl.getMethod("createDisplay", String.class, boolean.class).invoke(null, name, secure);
            surfaceControl.getMethod("openTransaction").invoke(null);
            try {
                surfaceControl.getMethod("setDisplaySurface", IBinder.class, Surface.class).invoke(null, iBinder, surface);
                surfaceControl.getMethod("setDisplayProjection", IBinder.class, int.class, Rect.class, Rect.class).invoke(null, iBinder, orientation, layerStackRect, displayRect);
                surfaceControl.getMethod("setDisplayLayerStack", IBinder.class, int.class).invoke(null, iBinder, layerStack);
            } catch (Throwable th) {
                SurfaceControl.clazz.getMethod("closeTransaction").invoke(null);
                throw th;
            }
            surfaceControl.getMethod("closeTransaction").invoke(null);
            return iBinder;
        } catch (Exception e) {
            throw new IllegalAccessException("failed to create display legacy, exception: " + e.getClass().getName() + ": " + e.getMessage());
        }
    }

    public static final VirtualDisplay createVirtualDisplay2(AdbDaemonService adbDaemonService, String name, Surface surface, int displayId, Rect rect)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        adbDaemonService.getClass();

        // Get the DisplayManagerProxy instance and look up the createVirtualDisplay method once
        ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
        if (serviceRegistry.displayManager == null) {
            serviceRegistry.displayManager = new DisplayManagerProxy(serviceRegistry.getService("display", "android.hardware.display.IDisplayManager"));
        }
        DisplayManagerProxy displayManagerProxy = serviceRegistry.displayManager;
        int width = rect.width();
        int height = rect.height();
        Method createVirtualDisplayMethod;
        synchronized (displayManagerProxy) {
            if (displayManagerProxy.createVirtualDisplayMethod == null) {
                displayManagerProxy.createVirtualDisplayMethod = DisplayManager.class.getMethod("createVirtualDisplay", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Surface.class);
            }
            createVirtualDisplayMethod = displayManagerProxy.createVirtualDisplayMethod;
        }
        VirtualDisplay virtualDisplay = (VirtualDisplay) createVirtualDisplayMethod.invoke(null, name, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(displayId), surface);

        return virtualDisplay;
    }

    public static final void cancelPendingWakeups(AdbDaemonService adbDaemonService) {
        if (adbDaemonService.deathWakePending) {
            Log.w("AdbDaemonService", "acknowledge cancel old deathWakeup");
            adbDaemonService.handler.removeCallbacks(adbDaemonService.deathWakeup);
            adbDaemonService.deathWakePending = false;
        }
        TriggerType triggerType = adbDaemonService.wakeCause;
        if (triggerType != null) {
            Log.i("AdbDaemonService", "acknowledge and cancel old wakeUpOnce for " + triggerType);
            adbDaemonService.handler.removeCallbacks(adbDaemonService.wakeupRunnable);
            adbDaemonService.wakeCause = null;
        }
    }

    public static final boolean setDisplayPowerMode(AdbDaemonService adbDaemonService, int mode) {
        adbDaemonService.getClass();
        IBinder iBinder = null;
        if (Build.VERSION.SDK_INT < 29) {
            try {
                if (SurfaceControl.builtInDisplayMethod == null) {
                    SurfaceControl.builtInDisplayMethod = Build.VERSION.SDK_INT < 29 ? SurfaceControl.clazz.getMethod("getBuiltInDisplay", Integer.TYPE) : SurfaceControl.clazz.getMethod("getInternalDisplayToken", new Class[0]);
                }
                Method internalDisplayTokenMethod = SurfaceControl.builtInDisplayMethod;
                if (Build.VERSION.SDK_INT < 29) {
                    iBinder = (IBinder) internalDisplayTokenMethod.invoke(null, 0);
                } else {
                    iBinder = (IBinder) internalDisplayTokenMethod.invoke(null, new Object[0]);
                }
            } catch (Exception e) {
                throw rethrow(e);
            }
            if (iBinder != null) {
                SurfaceControl.setPowerMode(iBinder, mode);
                return true;
            } else {
                Log.e("AdbDaemonService", "Could not get built-in display");
                return false;
            }
        } else {
            long[] displayIds = null;
            try {
                displayIds = (long[]) SurfaceControl.getPhysicalDisplayIdsMethod().invoke(null, null);
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                // ids stay null and the failure is logged below
            }
            if (displayIds != null) {
                int length = displayIds.length;
                for (int index = 0; index < length; index++) {
                    long displayId = displayIds[index];
                    IBinder displayToken = null;
                    try {
                        displayToken = (IBinder) SurfaceControl.getPhysicalDisplayTokenMethod().invoke(null, Long.valueOf(displayId));
                    } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                        // the token stays null for this display
                    }
                    SurfaceControl.setPowerMode(displayToken, mode);
                }
                return true;
            }
            Log.e("AdbDaemonService", "Could not get physical display ids");
            return false;
        }
    }

    public final void releaseDisplays() {
        VirtualDisplay virtualDisplay = this.virtualDisplay;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            this.virtualDisplay = null;
            Log.i("AdbDaemonService", "virtual display destroyed");
        }
        IBinder iBinder = this.displayToken;
        if (iBinder != null) {
            try {
                SurfaceControl.clazz.getMethod("destroyDisplay", IBinder.class).invoke(null, iBinder);
            } catch (Exception e) {
                throw rethrow(e);
            }
            this.displayToken = null;
            Log.i("AdbDaemonService", "legacy display destroyed");
        }
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
        }
        this.surface = null;
    }

    public final void sendWakeupIntent(TriggerType triggerType) {
        Intent intent = new Intent();
        intent.setAction("com.bralezo.ardp.ACTION_WAKEUP");
        intent.putExtra("mode", "adb");
        intent.putExtra("pid", android.os.Process.myPid());
        intent.putExtra("port", this.port);
        intent.putExtra("ver", 1449L);
        intent.putExtra("min_app_ver", 1092L);
        intent.putExtra("death", triggerType == TriggerType.DeathRecipient);
        AdbProcess adbProcess = Main.adbProcess;
        if (adbProcess != null) {
            intent.putExtra("adbd_pid", adbProcess.pid);
            intent.putExtra("adbd_birth", adbProcess.startTime);
        }
        Bundle bundle = new Bundle();
        AdbDaemonStub adbDaemonStub = this.daemonBinder;
        adbDaemonStub.getClass();
        bundle.putBinder("daemon_binder", adbDaemonStub);
        intent.putExtra("daemon_bundle", bundle);
        intent.setClassName(this.appPackage, this.appClass);
        intent.setFlags(intent.getFlags() + 268435456);
        ServiceRegistry.INSTANCE.activityManager().startActivity(intent);
    }

    public final void onWakeUpTriggered(TriggerType triggerType) {
        Log.i("AdbDaemonService", "wakeUpTriggered when " + triggerType);
        if (this.deathWakePending) {
            Log.w("AdbDaemonService", "wakeUpTriggered cancel old deathWakeup");
            this.handler.removeCallbacks(this.deathWakeup);
            this.deathWakePending = false;
        }
        TriggerType oldCause = this.wakeCause;
        if (oldCause != null) {
            Log.w("AdbDaemonService", "wakeUpTriggered cancel old wakeUpOnce of " + oldCause);
            this.handler.removeCallbacks(this.wakeupRunnable);
        }
        this.wakeCause = triggerType;
        this.wakeupCount = 0;
        this.wakeupRunnable.run();
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
