package app.daemon;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class BlockingRunner implements Runnable {
    public final Ref.ObjectRef result;
    public final Function0 block;
    public final Ref.ObjectRef exception;
    public final CountDownLatch latch;

    public BlockingRunner(Ref.ObjectRef result,
                                  Function0 block,
                                  Ref.ObjectRef exception,
                                  CountDownLatch latch) {
        this.result = result;
        this.block = block;
        this.exception = exception;
        this.latch = latch;
    }

    @Override
    public void run() {
        Ref.ObjectRef result = this.result;
        Function0 block = this.block;
        Ref.ObjectRef error = this.exception;
        CountDownLatch latch = this.latch;
        try {
            result.element = block.invoke();
        } catch (Exception e) {
            error.element = e;
        } finally {
            latch.countDown();
        }
    }
}
