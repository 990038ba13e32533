/*
 * Converts a long to text by delegating to LongFormatter with a shared array.
 */
package io.format;

public class NumberEncoder {
    private static final String[] buffer = new String[1];
    static {
        buffer[0] = "";
    }

    /**
     * Every call passes the same static one-element array.
     */
    public static String encode(long number){
        return LongFormatter.format(number, buffer);
    }
}
