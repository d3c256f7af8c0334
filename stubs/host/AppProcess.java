// Stand-in for Android's app_process launcher: runs the daemon's Main in a Robolectric sandbox, with the
// stand-in system services for the client package of the args, the log printed like logcat, and the clock moving.
package host;

import android.os.SystemClock;

import com.bralezo.ardp.adbdaemon.Main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

public final class AppProcess {
    private AppProcess() {
    }

    public static void main(String[] args) {
        System.setProperty("app_process.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Sandbox.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Sandbox {
        @Test
        public void run() {
            String joined = System.getProperty("app_process.args", "");
            String[] args = joined.isEmpty() ? new String[0] : joined.split("\n");
            ShadowLog.stream = System.out;
            if (args.length > 0) {
                SystemServices.install(args[0]);
            }
            Thread clock = new Thread(() -> {
                while (true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    SystemClock.sleep(100);
                }
            }, "host-clock");
            clock.setDaemon(true);
            clock.start();
            Main.main(args);
        }
    }
}
