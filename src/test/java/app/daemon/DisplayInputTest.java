package app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import host.PhysicalDisplays;
import host.SystemServices;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayInputTest {
    private AdbDaemonStub daemon;
    private AdbDaemonService service;

    @Before
    public void start() throws Exception {
        daemon = Daemon.binder(Daemon.start());
        service = daemon.service;
        PhysicalDisplays.powerModes.clear();
    }

    private Display createDisplay(String name, Rect rect, Surface surface) throws Exception {
        Daemon.transact(daemon, 5, data -> {
            data.writeString(name);
            data.writeInt(0);
            data.writeInt(Surface.ROTATION_0);
            writeParcelable(data, rect);
            writeParcelable(data, surface);
        });
        return service.virtualDisplay.getDisplay();
    }

    private static void writeParcelable(android.os.Parcel data, Parcelable value) {
        data.writeInt(1);
        value.writeToParcel(data, 0);
    }

    private void setScreenPower(int mode) throws Exception {
        Daemon.transact(daemon, 8, data -> data.writeInt(mode));
    }

    private static boolean exists(Display display) {
        return DisplayManagerGlobal.getInstance().getDisplayInfo(display.getDisplayId()) != null;
    }

    @Test
    public void displayIsMadeOnTheSurfaceAndReplaced() throws Exception {
        Surface surface = new Surface(new SurfaceTexture(0));
        Display first = createDisplay("ardp", new Rect(0, 0, 640, 480), surface);
        assertEquals(640, first.getWidth());
        assertEquals(480, first.getHeight());
        assertNotNull(service.surface);
        Display second = createDisplay("ardp2", new Rect(0, 0, 800, 600), surface);
        assertFalse(exists(first));
        assertTrue(exists(second));
        Daemon.transact(daemon, 1, data -> { });
        assertNull(service.virtualDisplay);
        assertFalse(exists(second));
    }

    @Test
    public void screenPowerGoesOffAndOnForEveryPhysicalDisplay() throws Exception {
        setScreenPower(0);
        assertTrue(service.screenPowerOff);
        for (Object token : PhysicalDisplays.tokens) {
            assertEquals(Integer.valueOf(0), PhysicalDisplays.powerModes.get(token));
        }
        setScreenPower(2);
        assertFalse(service.screenPowerOff);
        for (Object token : PhysicalDisplays.tokens) {
            assertEquals(Integer.valueOf(2), PhysicalDisplays.powerModes.get(token));
        }
    }

    @Test
    public void quitReleasesTheDisplayAndTurnsTheScreenBackOn() throws Exception {
        Display display = createDisplay("ardp", new Rect(0, 0, 320, 240), new Surface(new SurfaceTexture(0)));
        setScreenPower(0);
        assertEquals(List.of(3), Daemon.exitCodes(() -> {
            try {
                Daemon.transact(daemon, 11, data -> data.writeInt(3));
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }));
        assertFalse(exists(display));
        assertEquals(Integer.valueOf(2), PhysicalDisplays.powerModes.get(PhysicalDisplays.tokens[0]));
    }

    @Test
    public void inputEventsReachTheInputService() throws Exception {
        long now = SystemClock.uptimeMillis();
        InputEvent key = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME, 0);
        InputEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        for (InputEvent event : new InputEvent[]{key, touch}) {
            Daemon.transact(daemon, 7, data -> {
                data.writeInt(2);
                data.writeInt(7);
                writeParcelable(data, event);
            });
        }
        assertEquals(2, SystemServices.injectedEvents.size());
        assertEquals(KeyEvent.KEYCODE_HOME, ((KeyEvent) SystemServices.injectedEvents.get(0)).getKeyCode());
        assertEquals(20f, ((MotionEvent) SystemServices.injectedEvents.get(1)).getY(), 0f);
        assertEquals(List.of(2, 2), SystemServices.injectionModes);
    }
}
