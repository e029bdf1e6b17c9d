/*
 * Holds one ServiceClient, built once at class initialization from the service endpoints and
 * default config; every getClient call returns that same instance.
 */
package app.smithy;

import client.ClientFactory;
import endpoints.DefaultConfig;
import endpoints.ServiceEndpoints;

public abstract class ClientRegistry {

    private static final ServiceClient client = ServiceClient.Companion.create(ClientFactory.create(ServiceEndpoints.INSTANCE), DefaultConfig.INSTANCE);

    public static final ServiceClient getClient() {
        return client;
    }
}
