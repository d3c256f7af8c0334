package app.daemon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileVibrateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdbDaemonStub daemon;
    private File source;

    @Before
    public void start() throws Exception {
        daemon = Daemon.binder(Daemon.start());
        source = folder.newFile("source");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7});
    }

    private static ParcelFileDescriptor open(File file) throws Exception {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Test
    public void parcelFileDescriptorContentIsWritten() throws Exception {
        File target = new File(folder.getRoot(), "target");
        ParcelFileDescriptor descriptor = open(source);
        Daemon.transact(daemon, 9, data -> {
            data.writeInt(1);
            descriptor.writeToParcel(data, 0);
            close(descriptor);
            data.writeString(target.getPath());
        });
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7}, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void assetFileDescriptorPartIsWritten() throws Exception {
        File target = new File(folder.getRoot(), "target");
        ParcelFileDescriptor descriptor = open(source);
        Daemon.transact(daemon, 10, data -> {
            data.writeInt(1);
            new AssetFileDescriptor(descriptor, 2, 3).writeToParcel(data, 0);
            close(descriptor);
            data.writeString(target.getPath());
        });
        assertArrayEquals(new byte[]{3, 4, 5}, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void patternVibratesOnceOrIsRefused() throws Exception {
        Daemon.transact(daemon, 16, data -> data.writeString("0,200,100,300"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 200, 100, 300}, shadowOf(vibrator).getPattern());
        Exception refused = assertThrows(IllegalArgumentException.class, () -> Daemon.transact(daemon, 16, data -> data.writeString("short,long")));
        assertEquals("For input string: \"short\"", refused.getMessage());
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
