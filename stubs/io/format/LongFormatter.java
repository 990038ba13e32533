// Stand-in for the app's hidden-string decoder: it decodes nothing and returns the id as text.
package io.format;

public final class LongFormatter {

    private LongFormatter() {
    }

    public static String format(long number, String[] buffer) {
        return String.valueOf(number);
    }
}
