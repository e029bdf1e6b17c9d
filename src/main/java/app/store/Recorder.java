/*
 * Registers listeners and accepts named events as plain strings.
 */
package app.store;

public interface Recorder {
    void addListener(Listener listener);

    void onEvent(String event);
}
