/*
 * Defines liveness checking and shutdown for a client, plus a boolean-result callback.
 */
package app.http;

public interface HttpClient {
    boolean isAlive();

    void shutdown();

    public interface Callback {
        void onResult(boolean result);
    }
}
