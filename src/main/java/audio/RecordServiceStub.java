package audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.Executor;

import app.bridge.DeviceInterface;

// The audio capture of the device's output, and the client device that it feeds
public final class RecordServiceStub {
    public volatile AudioRecord record;
    public DeviceInterface device;

    public final void start(DeviceInterface device, Executor executor, int sampleRate, int channelConfig, int encoding) {
        release();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding) * 2;
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, sampleRate, channelConfig, encoding, bufferSize);
        audioRecord.startRecording();
        this.record = audioRecord;
        this.device = device;
        Log.i("RecordService", "record started for " + device.asBinder());
        executor.execute(() -> {
            byte[] buffer = new byte[bufferSize];
            int count;
            while (this.record == audioRecord && (count = audioRecord.read(buffer, 0, buffer.length)) > 0) {
                try {
                    device.write(Arrays.copyOf(buffer, count));
                } catch (RemoteException e) {
                    Log.w("RecordService", "record write failed: " + e);
                    return;
                }
            }
        });
    }

    // Stops the capture when it feeds this device
    public final void stop(DeviceInterface device) {
        if (this.device == null || this.device.asBinder() != device.asBinder()) {
            Log.w("RecordService", "no record for " + device.asBinder());
            return;
        }
        release();
    }

    private void release() {
        AudioRecord audioRecord = this.record;
        if (audioRecord != null) {
            this.record = null;
            this.device = null;
            audioRecord.stop();
            audioRecord.release();
            Log.i("RecordService", "record released");
        }
    }
}
