/*
 * Holds only a static helper that renders a string as PlainToken(value=...).
 */
package app.access;

public abstract class PlainToken {
    public static String format(String value) {
        return "PlainToken(value=" + value + ")";
    }
}
