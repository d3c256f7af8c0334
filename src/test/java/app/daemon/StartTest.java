package app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

import com.bralezo.ardp.adbdaemon.Main;

import java.io.InputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import process.AdbProcess;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static int wakeupsWithin(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        int count = 0;
        while (Daemon.nextWakeup() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void startWithoutComponentExits() {
        assertEquals(List.of(0), Daemon.exitCodes(() -> Main.main(new String[]{Daemon.PACKAGE})));
        assertEquals("client package name and component should be provided", ShadowLog.getLogsForTag("adbdaemon").get(0).msg);
    }

    @Test
    public void startupWakeupIsSentTenTimesAtMost() throws Exception {
        Intent wakeup = Daemon.start();
        assertEquals("com.bralezo.ardp.ACTION_WAKEUP", wakeup.getAction());
        assertEquals(Daemon.COMPONENT, wakeup.getComponent().getClassName());
        assertEquals("adb", wakeup.getStringExtra("mode"));
        assertEquals(1449L, wakeup.getLongExtra("ver", 0));
        assertEquals(1092L, wakeup.getLongExtra("min_app_ver", 0));
        assertFalse(wakeup.getBooleanExtra("death", true));
        assertTrue(wakeup.getIntExtra("port", 0) > 0);
        assertEquals(0, wakeupsWithin(Duration.ofSeconds(9)));
        assertEquals(9, wakeupsWithin(Duration.ofSeconds(200)));
    }

    @Test
    public void acknowledgeStopsWakeups() throws Exception {
        AdbDaemonStub daemon = Daemon.binder(Daemon.start());
        Daemon.transact(daemon, 6, data -> { });
        assertEquals(0, wakeupsWithin(Duration.ofSeconds(100)));
    }

    @Test
    public void connectionSendsWakeupAndIsClosed() throws Exception {
        int port = Daemon.start().getIntExtra("port", 0);
        try (Socket socket = new Socket("127.0.0.1", port); InputStream input = socket.getInputStream()) {
            assertEquals(-1, input.read());
        }
        Intent wakeup = null;
        for (int i = 0; i < 100 && wakeup == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            wakeup = Daemon.nextWakeup();
        }
        assertEquals(port, wakeup.getIntExtra("port", 0));
    }

    @Test
    public void adbdLineGivesPidAndBirth() throws Exception {
        ArrayList<AdbProcess> entries = new ArrayList<>();
        Ref.BooleanRef pendingHeader = new Ref.BooleanRef();
        pendingHeader.element = true;
        ConsumerAdapter parser = new ConsumerAdapter(new ProcessLineParser(pendingHeader, entries, 100_000_000L));
        parser.accept("NAME PID ELAPSED");
        parser.accept("logd 300 1-00:00:00");
        parser.accept("adbd 1234 1-02:03:04");
        assertThrows(IllegalArgumentException.class, () -> parser.accept("adbd 1234"));
        assertEquals(1, entries.size());
        Main.adbProcess = entries.get(0);
        try {
            Intent wakeup = Daemon.start();
            assertEquals(1234, wakeup.getIntExtra("adbd_pid", 0));
            assertEquals(100_000_000L - 93_784_000L, wakeup.getLongExtra("adbd_birth", 0));
        } finally {
            Main.adbProcess = null;
        }
    }

    @Test
    public void watchdogExitsWhenClientPackageIsGone() throws Exception {
        Daemon.start();
        assertEquals(List.of(), Daemon.exitCodes(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(Daemon.PACKAGE);
        assertEquals(List.of(0), Daemon.exitCodes(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))));
    }

    @Test
    public void launchActivityStartsItOrRefusesNullNames() throws Exception {
        AdbDaemonStub daemon = Daemon.binder(Daemon.start());
        Daemon.transact(daemon, 4, data -> {
            data.writeString("com.example");
            data.writeString("com.example.Main");
            data.writeString("com.example.VIEW");
        });
        Intent intent = Daemon.nextWakeup();
        assertEquals("com.example.VIEW", intent.getAction());
        assertEquals("com.example/.Main", intent.getComponent().flattenToShortString());
        Exception noPackage = assertThrows(IllegalArgumentException.class, () -> Daemon.transact(daemon, 4, data -> {
            data.writeString(null);
            data.writeString("com.example.Main");
            data.writeString(null);
        }));
        assertEquals("null package name", noPackage.getMessage());
        Exception noClass = assertThrows(IllegalArgumentException.class, () -> Daemon.transact(daemon, 4, data -> {
            data.writeString("com.example");
            data.writeString(null);
            data.writeString(null);
        }));
        assertEquals("null class name", noClass.getMessage());
        assertNull(Daemon.nextWakeup());
    }

    @Test
    public void systemPropertiesAreReadAndWritten() throws Exception {
        AdbDaemonStub daemon = Daemon.binder(Daemon.start());
        Daemon.transact(daemon, 18, data -> {
            data.writeString("debug.ardp.test");
            data.writeString("on");
        });
        assertEquals("on", SystemProperties.get("debug.ardp.test"));
        assertEquals("on", Daemon.transact(daemon, 17, data -> data.writeString("debug.ardp.test")).readString());
        assertEquals("", Daemon.transact(daemon, 17, data -> data.writeString("debug.ardp.unset")).readString());
    }
}
