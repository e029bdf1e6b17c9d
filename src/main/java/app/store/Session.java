/*
 * A Recorder holding string attributes by name that can be cleared.
 */
package app.store;

public interface Session extends Recorder {
    void clear();

    void setAttribute(String name, String value);
}
