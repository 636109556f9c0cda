package common.text.builder.util;

public class StringBuilders {

    /**
     * A new builder that starts with the given text.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
