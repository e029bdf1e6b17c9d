/*
 * A Recorder that adds a single commit step.
 */
package app.store;

public interface Committer extends Recorder {
    void commit();
}
