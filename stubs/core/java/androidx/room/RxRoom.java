// Stand-in for androidx.room:room-rxjava2 (not served on Maven Central): the one member the generated
// DAO code calls. See stubs/core/README.md.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    /** A Single that runs the query each time it is subscribed to. */
    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
