/*
 * Client stub that always reports itself alive and does nothing on shutdown.
 */
package app.http;

public final class AlwaysReadyClient implements HttpClient {
    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void shutdown() {
    }
}
