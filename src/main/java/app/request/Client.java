/*
 * Declares a closeable client and a builder type that supplies its configuration builder.
 */
package app.request;

import java.io.Closeable;

import app.builder.Builder;

public interface Client extends Closeable {

    public interface ClientBuilder extends Builder {
        ClientConfig.ConfigBuilder getConfig();
    }
}
