package app.daemon;

import java.util.concurrent.CountDownLatch;

public final class BlockingRunner implements Runnable {
    public final t.d_2 result;
    public final s.a_2 block;
    public final t.d_2 exception;
    public final CountDownLatch latch;

    public BlockingRunner(t.d_2 result,
                                  s.a_2 block,
                                  t.d_2 exception,
                                  CountDownLatch latch) {
        this.result = result;
        this.block = block;
        this.exception = exception;
        this.latch = latch;
    }

    @Override
    public void run() {
        t.d_2 result = this.result;
        s.a_2 block = this.block;
        t.d_2 error = this.exception;
        CountDownLatch latch = this.latch;
        try {
            result.a = block.a();
        } catch (Exception e) {
            error.a = e;
        } finally {
            latch.countDown();
        }
    }
}
