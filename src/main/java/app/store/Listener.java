/*
 * Receives a Codec through dispatch; Recorders register it via addListener.
 */
package app.store;

public interface Listener {
    void dispatch(Codec codec);
}
