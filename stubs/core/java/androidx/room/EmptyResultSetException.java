// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException. See stubs/core/README.md.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
