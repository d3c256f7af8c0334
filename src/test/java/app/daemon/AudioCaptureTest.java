package app.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioCaptureTest {
    // A client's IDevice: counts the audio chunks it is given
    private static final class Device extends Binder {
        final AtomicInteger chunks = new AtomicInteger();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.bralezo.ardp.bridge.IDevice");
            if (code == 1 && data.createByteArray().length > 0) {
                chunks.incrementAndGet();
            }
            reply.writeNoException();
            return true;
        }
    }

    private static int chunksAfterAWhile(Device device) throws InterruptedException {
        int before = device.chunks.get();
        Thread.sleep(200);
        return device.chunks.get() - before;
    }

    @Test
    public void captureFeedsTheDeviceUntilItIsStopped() throws Exception {
        AdbDaemonStub daemon = Daemon.binder(Daemon.start());
        Device device = new Device();
        Daemon.transact(daemon, 12, data -> {
            data.writeInt(44100);
            data.writeInt(AudioFormat.CHANNEL_IN_STEREO);
            data.writeInt(AudioFormat.ENCODING_PCM_16BIT);
            data.writeInt(0);
            data.writeStrongBinder(device);
        });
        AudioRecord record = daemon.service.recordService.record;
        assertTrue(chunksAfterAWhile(device) > 0);
        Daemon.transact(daemon, 13, data -> data.writeStrongBinder((IBinder) new Binder()));
        assertTrue(chunksAfterAWhile(device) > 0);
        Daemon.transact(daemon, 13, data -> data.writeStrongBinder(device));
        assertNull(daemon.service.recordService.record);
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
        Thread.sleep(50);
        assertEquals(0, chunksAfterAWhile(device));
    }
}
