/*
 * A Recorder that creates Committer readers, Transaction writers and sessions for a Scope, and
 * yields a byte array.
 */
package app.store;

public interface Codec extends Recorder {
    Committer createReader(Scope scope);

    Transaction createWriter(Scope scope);

    Session openSession(Scope scope);

    byte[] toByteArray();
}
