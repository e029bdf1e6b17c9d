/*
 * A Recorder that writes boolean, int and string values per Scope, runs query or update blocks,
 * binds listeners, and supports rollback.
 */
package app.store;

import kotlin.jvm.functions.Function1;

public interface Transaction extends Recorder {
    void bind(Scope scope, Listener listener);

    void query(Scope scope, Function1 block);

    void rollback();

    void setBool(Scope scope, boolean value);

    void setInt(Scope scope, int value);

    void setString(Scope scope, String value);

    void update(Scope scope, Function1 block);
}
