package com.tellato.xmedia.elements;

/**
 * Builds the labelled, line-per-field text of the elements' toString: each call appends a value,
 * its separator and the next field's label.
 */
public class ObjectStrings {

    public static StringBuffer begin(String firstLabel) {
        return new StringBuffer(firstLabel);
    }

    public static void appendString(StringBuffer sb, String value, String sep, String nextLabel) {
        sb.append(value).append(sep).append(nextLabel);
    }

    public static void appendInt(StringBuffer sb, int value, String sep, String nextLabel) {
        sb.append(value).append(sep).append(nextLabel);
    }

    public static void appendBoolean(StringBuffer sb, boolean value, String sep, String nextLabel) {
        sb.append(value).append(sep).append(nextLabel);
    }

    public static String finishString(StringBuffer sb, String value, String sep) {
        return sb.append(value).append(sep).toString();
    }
}
