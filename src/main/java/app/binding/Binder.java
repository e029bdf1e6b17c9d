package app.binding;

import keys.Key;

/**
 * Implementations return a binder, so bind calls can be chained.
 */
public interface Binder {

    /**
     * Binds a class with a key.
     *
     * @param value Bound class.
     * @param key   Binding key.
     * @return Resulting binder.
     */
    Binder bind(Class value, Key key);
}
