package t;

// Kotlin's Ref.ObjectRef
public final class d_2 {
    public Object a;
}
