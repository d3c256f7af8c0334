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
        try {
            this.result.element = this.block.invoke();
        } catch (Exception e) {
            this.exception.element = e;
        } finally {
            this.latch.countDown();
        }
    }
}
