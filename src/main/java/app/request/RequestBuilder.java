/*
 * Builds a Client by first building its configuration, then handing it to create.
 */
package app.request;

public abstract class RequestBuilder implements Client.ClientBuilder {
    @Override
    public final Client build() {
        // The cast throws ClassCastException if the config builder yields anything but a
        // ClientConfig.
        return create((ClientConfig) getConfig().build());
    }

    protected abstract Client create(ClientConfig clientConfig);
}
