package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Futures that are already complete when they are handed out.
 */
public final class ImmediateFutures {
    private ImmediateFutures() {
    }

    public static <T> Future<T> immediateFuture(T value) {
        return CompletableFuture.completedFuture(value);
    }
}
