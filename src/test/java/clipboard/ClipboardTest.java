package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

import app.daemon.AdbDaemonService;
import app.daemon.AdbDaemonStub;
import app.daemon.Daemon;

import host.SystemServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private AdbDaemonStub daemon;
    private AdbDaemonService service;

    // A client's IClipboardListener: keeps the texts it is given
    private static final class Listener extends Binder {
        final List<String> texts = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.bralezo.ardp.bridge.IClipboardListener");
            texts.add(data.readString());
            reply.writeNoException();
            return true;
        }
    }

    @Before
    public void start() throws Exception {
        daemon = Daemon.binder(Daemon.start());
        service = daemon.service;
    }

    private void call(int code, IBinder listener) throws Exception {
        Daemon.transact(daemon, code, data -> data.writeStrongBinder(listener));
    }

    private static void setClip(String text) {
        SystemClock.sleep(10);
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("label", text));
    }

    @Test
    public void everyListenerGetsEachClipOnce() throws Exception {
        Listener first = new Listener();
        Listener second = new Listener();
        call(14, first);
        call(14, second);
        setClip("hello");
        service.clipboard.listener.dispatchPrimaryClipChanged();
        assertEquals(List.of("hello"), first.texts);
        assertEquals(List.of("hello"), second.texts);
    }

    @Test
    public void unlistenStopsDeliveryAndTheLastOneRemovesTheDaemonListener() throws Exception {
        Listener first = new Listener();
        Listener second = new Listener();
        call(14, first);
        call(14, second);
        call(15, first);
        setClip("next");
        assertEquals(List.of(), first.texts);
        assertEquals(List.of("next"), second.texts);
        assertEquals(1, SystemServices.clipListeners.size());
        call(15, second);
        assertTrue(SystemServices.clipListeners.isEmpty());
        assertFalse(service.clipboard.registered);
    }

    @Test
    public void deadListenerIsDropped() throws Exception {
        Listener listener = new Listener();
        call(14, listener);
        for (IBinder.DeathRecipient recipient : new ArrayList<>(shadowOf(listener).getDeathRecipients())) {
            recipient.binderDied();
        }
        assertTrue(service.clipboard.listeners.isEmpty());
        assertTrue(SystemServices.clipListeners.isEmpty());
    }
}
