/*
 * Exposes a count, tag, enabled flag, timestamp and a Void-typed accessor.
 */
package app.store;

public interface Record {
    int getCount();

    Void getEmpty();

    String getTag();

    boolean isEnabled();

    long getTimestamp();
}
