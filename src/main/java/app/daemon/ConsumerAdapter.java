package app.daemon;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements Consumer {
    public final Function1 delegate;

    public ConsumerAdapter(ProcessLineParser parser) {
        this.delegate = parser;
    }

    @Override
    public final void accept(Object obj) {
        Function1 function = this.delegate;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
