package app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.bralezo.ardp.adbdaemon.Main;

import framework.ActivityThreadHolder;

import host.SystemServices;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

// Starts the daemon as app_process does and talks to its binder as the client app does
public final class Daemon {
    public static final String PACKAGE = "com.bralezo.ardp";
    public static final String COMPONENT = "com.bralezo.ardp.MainActivity";

    private Daemon() {
    }

    public static final class ExitException extends SecurityException {
        public final int status;

        ExitException(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    // Runs the block, turning each System.exit into an ExitException; returns the exit codes asked for
    @SuppressWarnings("removal")
    public static List<Integer> exitCodes(Runnable block) {
        List<Integer> codes = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                codes.add(status);
                throw new ExitException(status);
            }
        });
        try {
            block.run();
        } catch (RuntimeException e) {
            if (codes.isEmpty()) {
                throw e;
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return codes;
    }

    // Starts Main with the stand-in services and returns its startup wakeup. The ActivityThread is made on the
    // main thread, as on the phone; Main itself runs on another thread, whose Looper.loop() ends at once, and
    // the main looper, driven by the test, runs what Main posted.
    public static Intent start() throws InterruptedException {
        SystemServices.install(PACKAGE);
        assertNotNull(ActivityThreadHolder.activityThread);
        List<Integer> codes = new ArrayList<>();
        Thread main = new Thread(() -> {
            Looper.prepare();
            new Handler(Looper.myLooper()).post(() -> Looper.myLooper().quit());
            codes.addAll(exitCodes(() -> Main.main(new String[]{PACKAGE, COMPONENT})));
        });
        main.start();
        main.join();
        assertEquals(List.of(1), codes);
        shadowOf(Looper.getMainLooper()).idle();
        return nextWakeup();
    }

    public static Intent nextWakeup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static AdbDaemonStub binder(Intent wakeup) {
        return (AdbDaemonStub) wakeup.getBundleExtra("daemon_bundle").getBinder("daemon_binder");
    }

    // One call on the daemon binder: the interface token, then what the writer puts; returns the reply
    public static Parcel transact(IBinder daemon, int code, Consumer<Parcel> writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.bralezo.ardp.bridge.IAdbDaemon");
        writer.accept(data);
        daemon.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }
}
