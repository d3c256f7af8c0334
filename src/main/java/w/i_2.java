package w;

// Kotlin's StringsKt, as far as the shrunken build calls it
public final class i_2 {
    private i_2() {
    }

    // indexOf(CharSequence, String, startIndex, ignoreCase)
    public static int h(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        String haystack = text.toString();
        return ignoreCase
                ? haystack.toLowerCase().indexOf(other.toLowerCase(), startIndex)
                : haystack.indexOf(other, startIndex);
    }

    // requireNonNegativeLimit
    public static void j(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
