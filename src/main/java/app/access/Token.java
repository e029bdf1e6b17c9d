/*
 * Declares a single abstract accessor through which subclasses expose their string value.
 */
package app.access;

public abstract class Token {
    public abstract String value();
}
