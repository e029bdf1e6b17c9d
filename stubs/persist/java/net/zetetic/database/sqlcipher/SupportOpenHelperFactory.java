/*
 * Stand-in for SQLCipher for Android's SupportOpenHelperFactory (net.zetetic:sqlcipher-android), through which the
 * app (persistence/InstallSQLiteOpenHelper) and the lock SDK open their databases. The served AAR carries its SQLite
 * engine only as Android native libraries, which the JVM under Robolectric cannot load. This factory takes the key
 * as SQLCipher's does and hands on to androidx sqlite-framework's FrameworkSQLiteOpenHelperFactory, the platform
 * SQLite that Robolectric runs: the database opens, migrates and stores rows the same way, but its file is not
 * encrypted and the key is not checked.
 */
package net.zetetic.database.sqlcipher;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory platform = new FrameworkSQLiteOpenHelperFactory();

    public SupportOpenHelperFactory(byte[] password) {
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        return platform.create(configuration);
    }
}
