/*
 * Forwards to StringBuilders.newBuilder, giving a new StringBuilder that holds the start text.
 */
package text.outline.builder.util;

import common.text.builder.util.StringBuilders;

/**
 * Another name of StringBuilders.newBuilder.
 */
public class StringBuilderOutline {

    public static StringBuilder startWith(String start) {
        return StringBuilders.newBuilder(start);
    }
}
