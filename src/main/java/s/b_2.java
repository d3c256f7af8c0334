package s;

// Kotlin's Function1
public interface b_2 {
    Object b(Object obj);
}
