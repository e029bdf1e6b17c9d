/*
 * Declares client configuration with a nested builder type adding no members.
 */
package app.request;

import app.builder.Builder;

public interface ClientConfig {

    public interface ConfigBuilder extends Builder {
    }
}
