package t;

// Kotlin's Lambda base class
public abstract class b_2 {
}
