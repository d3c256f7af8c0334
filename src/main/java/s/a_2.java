package s;

// Kotlin's Function0
public interface a_2 {
    Object a();
}
