package app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClientSessionTest {
    private AdbDaemonStub daemon;
    private AdbDaemonService service;

    @Before
    public void start() throws Exception {
        daemon = Daemon.binder(Daemon.start());
        service = daemon.service;
    }

    private void register(IBinder client, boolean deathWake) throws Exception {
        Daemon.transact(daemon, 2, data -> {
            data.writeStrongBinder(client);
            data.writeInt(deathWake ? 1 : 0);
        });
    }

    private static void die(IBinder client) {
        for (IBinder.DeathRecipient recipient : new ArrayList<>(shadowOf((Binder) client).getDeathRecipients())) {
            recipient.binderDied();
        }
    }

    private static boolean loggedCleanup(String reason) {
        return ShadowLog.getLogsForTag("AdbDaemonService").stream().anyMatch(log -> log.msg.equals("cleanup client resource when " + reason));
    }

    @Test
    public void registrationLinksDeathAndReplacesTheOldClient() throws Exception {
        Binder first = new Binder();
        Binder second = new Binder();
        register(first, true);
        assertSame(first, service.currentRecord.binder);
        assertEquals(1, shadowOf(first).getDeathRecipients().size());
        register(second, false);
        assertSame(second, service.currentRecord.binder);
        assertTrue(shadowOf(first).getDeathRecipients().isEmpty());
        assertEquals(1, shadowOf(second).getDeathRecipients().size());
        assertTrue(loggedCleanup("RegisterOverwrite"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(Daemon.nextWakeup());
    }

    @Test
    public void clientDeathReleasesItAndWakesTwoSecondsLaterWhenAsked() throws Exception {
        Binder client = new Binder();
        register(client, true);
        Daemon.transact(daemon, 5, data -> {
            data.writeString("ardp");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(1);
            new Rect(0, 0, 320, 240).writeToParcel(data, 0);
            data.writeInt(0);
        });
        assertTrue(service.virtualDisplay != null);
        die(client);
        assertNull(service.currentRecord);
        assertNull(service.virtualDisplay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(Daemon.nextWakeup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent wakeup = Daemon.nextWakeup();
        assertTrue(wakeup.getBooleanExtra("death", false));

        Binder quiet = new Binder();
        register(quiet, false);
        die(quiet);
        assertNull(service.currentRecord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Daemon.nextWakeup());
    }

    @Test
    public void unregisterReleasesOnlyTheCurrentClient() throws Exception {
        Binder client = new Binder();
        register(client, true);
        Daemon.transact(daemon, 3, data -> data.writeStrongBinder(new Binder()));
        assertSame(client, service.currentRecord.binder);
        assertFalse(loggedCleanup("Unregister"));
        Daemon.transact(daemon, 3, data -> data.writeStrongBinder(client));
        assertNull(service.currentRecord);
        assertTrue(shadowOf(client).getDeathRecipients().isEmpty());
        assertTrue(loggedCleanup("Unregister"));
    }

    @Test
    public void shutdownEndsTheClientSession() throws Exception {
        register(new Binder(), true);
        Daemon.transact(daemon, 1, data -> { });
        assertNull(service.currentRecord);
        assertTrue(loggedCleanup("Shutdown"));
    }
}
