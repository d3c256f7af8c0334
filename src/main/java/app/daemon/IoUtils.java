package app.daemon;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import process.AdbProcess;

public final class IoUtils {
    private IoUtils() {
    }

    // Runs the block on the handler's thread and waits for its result
    public static Object runOnHandler(Handler handler, Function0 block) {
        if (handler.getLooper() == Looper.myLooper()) {
            return block.invoke();
        }
        Ref.ObjectRef result = new Ref.ObjectRef();
        Ref.ObjectRef exception = new Ref.ObjectRef();
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(new BlockingRunner(result, block, exception, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
        if (exception.element != null) {
            throw rethrow((Throwable) exception.element);
        }
        return result.element;
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (Exception e) {
                throw rethrow(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }

    // Finds adbd in the process list: its pid and its start time
    public static AdbProcess getAdbProcess() throws Exception {
        Process process = Runtime.getRuntime().exec(new String[]{"ps", "-A", "-o", "NAME,PID,ETIME"});
        ArrayList<AdbProcess> entries = new ArrayList<>();
        Ref.BooleanRef pendingHeader = new Ref.BooleanRef();
        pendingHeader.element = true;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            reader.lines().forEach(new ConsumerAdapter(new ProcessLineParser(pendingHeader, entries, System.currentTimeMillis())));
        } catch (Throwable th) {
            closeFinally(reader, th);
            throw th;
        }
        closeFinally(reader, null);
        process.waitFor();
        if (entries.size() != 1) {
            throw new IllegalStateException("expect one adbd process, found " + entries.size());
        }
        return entries.get(0);
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
