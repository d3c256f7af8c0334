package app.daemon;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.bridge.DeviceInterface;
import framework.SystemContext;
import proxy.NotifyProxy;

public final class ServiceActionTask extends Lambda implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;

    public ServiceActionTask(Object first, Object second, int mode) {
        super(0);
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
            case 1:
                copyToFile(this.first, (String) this.second);
                break;
            case 2: {
                AdbDaemonService adbDaemonService = (AdbDaemonService) this.first;
                NotifyProxy notifyProxy = (NotifyProxy) this.second;
                NotifyProxy currentRecord = adbDaemonService.currentRecord;
                if (currentRecord == null || currentRecord.binder != notifyProxy.binder) {
                    Log.w("AdbDaemonService", "procUnregister ignored for " + notifyProxy.binder + ", current " + (currentRecord != null ? currentRecord.binder : null));
                    break;
                }
                if (adbDaemonService.deathRecipient != null) {
                    currentRecord.binder.unlinkToDeath(adbDaemonService.deathRecipient, 0);
                    adbDaemonService.deathRecipient = null;
                }
                AdbDaemonService.cleanupClient(adbDaemonService, CleanupReason.Unregister);
                break;
            }
            case 3:
                ((AdbDaemonService) this.second).recordService.stop((DeviceInterface) this.first);
                break;
            default: {
                String[] items = ((String) this.second).split(",");
                long[] pattern = new long[items.length];
                for (int i = 0; i < items.length; i++) {
                    pattern[i] = Long.parseLong(items[i].trim());
                }
                Vibrator vibrator = (Vibrator) SystemContext.context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(pattern, -1);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    // Writes the content of an AssetFileDescriptor or a ParcelFileDescriptor into the file
    private static void copyToFile(Object descriptor, String fileName) {
        try (InputStream in = descriptor instanceof AssetFileDescriptor
                ? ((AssetFileDescriptor) descriptor).createInputStream()
                : new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) descriptor);
             OutputStream out = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
