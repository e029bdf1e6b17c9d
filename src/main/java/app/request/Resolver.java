/*
 * Declares a single accessor that supplies a Connection.
 */
package app.request;

import app.connection.Connection;

public interface Resolver {
    Connection getConnection();
}
