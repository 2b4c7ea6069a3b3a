package com.fennovo.baselibrary.util;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * The items' texts with the separator between them; no items give "".
     */
    public static String join(Iterable<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
