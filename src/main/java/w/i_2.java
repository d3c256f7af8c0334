package w;

// Kotlin's StringsKt, as far as the shrunken build calls it
public final class i_2 {
    private i_2() {
    }

    // indexOf(CharSequence, String, startIndex, ignoreCase)
    public static int h(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        String haystack = text.toString();
        if (!ignoreCase) {
            return haystack.indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= haystack.length() - other.length(); i++) {
            if (haystack.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    // requireNonNegativeLimit
    public static void j(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
