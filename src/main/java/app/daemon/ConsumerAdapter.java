package app.daemon;

import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {
    public final s.b_2 delegate;

    public ConsumerAdapter(ProcessLineParser parser) {
        this.delegate = parser;
    }

    @Override
    public final void accept(Object obj) {
        s.b_2 function = this.delegate;
        t.a_2.d(function, "$tmp0");
        function.b(obj);
    }
}
