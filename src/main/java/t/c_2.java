package t;

// Kotlin's Ref.BooleanRef
public final class c_2 {
    public boolean a;
}
