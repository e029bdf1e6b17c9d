/*
 * Sets up the SDK's encrypted Room database, opened through SQLCipher, and keeps one shared
 * instance of it. The @Database annotation lists the entity tables and schema version 14.
 * Hand-written Migration objects cover the upgrade steps Room cannot derive, and declared
 * auto-migrations cover 9→10, 10→11, 12→13 and 13→14; Room chains the two kinds to reach 14.
 * getInstance loads the SQLCipher native library, opens the file with the old passphrase so that
 * pending migrations run, re-keys the file to the new passphrase, and then builds and caches the
 * instance. Once INSTANCE is set, later calls return it and their passphrase arguments have no
 * effect.
 */
package com.evraren.mobile.sdk.data.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evraren.mobile.sdk.data.database.dao.CertificatePinningDao
import com.evraren.mobile.sdk.data.database.dao.LockGroupDao
import com.evraren.mobile.sdk.data.database.entity.AckType
import com.evraren.mobile.sdk.data.database.entity.CertificatePinningData
import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningData
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LocalRecord
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket
import com.evraren.mobile.sdk.data.database.entity.LockToken
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.Message
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfo
import com.evraren.mobile.sdk.data.database.entity.VerifyResponse
import com.evraren.mobile.sdk.data.database.entity.LockGroupBackup
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Room joins these auto-migrations with the manual ones passed to addMigrations. For example, a
 * version 8 file goes 8→9 by hand, 9→10 and 10→11 automatically, 11→12 by hand, and then 12→13 and
 * 13→14 automatically. If version is raised with no migration for the new step, Room finds no path
 * for existing files.
 */
@Database(
    entities = [
        KeyPacket::class,
        LockGroupProgrammingPacket::class,
        LockGroup::class,
        AckToServer::class,
        CachedPrgPacket::class,
        CertificatePinningData::class,
        VerifyResponse::class,
        LockToken::class,
        ConditionalOpeningData::class,
        UserInfo::class,
        SigningKeys::class,
        LockGroupBackup::class,
        Message::class,
        LocalRecord::class,
        AckType::class
    ],
    version = 14,
    autoMigrations = [
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14)
    ]
)
/**
 * Registered at database level, so Converters applies to every entity and DAO of this database.
 */
@TypeConverters( Converters::class )
abstract class IloqDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of both DAO accessors; each returns a DAO bound to this database's
     * encrypted connection.
     */
    abstract fun lockGroupDao(): LockGroupDao
    abstract fun certificatePinningDao(): CertificatePinningDao

    companion object {
        @Volatile private var INSTANCE: IloqDatabase? = null
        /**
         * A private monitor, so no code outside this companion can hold it and stall
         * initialization.
         */
        private val lock = Any()


        /**
         * Takes a version 1 file straight to 5 in one step. It creates the packet, cached packet,
         * verification, user and signing key tables, then adds the columns that version 1 lacks.
         * The later steps from 5 expect the same schema whichever route reached 5.
         */
        private val MIGRATION_1_5 = object : Migration(1, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // At this stage keypackets has nullable columns; MIGRATION_11_12 later rebuilds it
                // with NOT NULL defaults.
                database.execSQL("CREATE TABLE `keypackets` (`id` INTEGER PRIMARY KEY, " +
                        "`lockgroup_id` TEXT, " +
                        "`timestamp` TEXT, " +
                        "`lnkey_id` TEXT, " +
                        "`packetdata` TEXT)")

                database.execSQL("CREATE TABLE `lockgroupprogrammingpackets` (`id` INTEGER PRIMARY KEY, " +
                        "`lockgroup_id` TEXT, " +
                        "`timestamp` TEXT, " +
                        "`packettype` TEXT, " +
                        "`packetdata` TEXT)")

                database.execSQL("CREATE TABLE IF NOT EXISTS `cachedprgpackets` (`id` INTEGER PRIMARY KEY, " +
                        "`cachedtimestamp` TEXT, " +
                        "`cachedserial` TEXT, " +
                        "`cachedversion` INTEGER, " +
                        "`cachedpacketdata` TEXT, " +
                        "`lockgroup_id` TEXT, " +
                        "`requesttypemask` INTEGER, " +
                        "`llockId` TEXT)")

                // verify_response is created here without lockgroup_id; MIGRATION_7_8 adds that
                // column.
                database.execSQL("CREATE TABLE `verify_response` (" +
                        "`id` INTEGER PRIMARY KEY, " +
                        "`access_token` TEXT NOT NULL, " +
                        "`expires_in` INTEGER NOT NULL, " +
                        "`jwt_accountType` TEXT NOT NULL, " +
                        "`jwt_commonName` TEXT NOT NULL, " +
                        "`jwt_identifier` TEXT NOT NULL, " +
                        "`jwt_idLegalPerson` INTEGER NOT NULL, " +
                        "`token_type` TEXT NOT NULL, " +
                        "`authorizer_url` TEXT NOT NULL)")

                database.execSQL("CREATE TABLE `user_info` (" +
                        "`id` INTEGER PRIMARY KEY, " +
                        "`common_name` TEXT NOT NULL, " +
                        "`id_account` INTEGER NOT NULL, " +
                        "`user_name` TEXT NOT NULL, " +
                        "`authorizer_url` TEXT NOT NULL)")

                database.execSQL("CREATE TABLE `signing_keys` (" +
                        "`id` INTEGER PRIMARY KEY NOT NULL, " +
                        "`public_key` TEXT NOT NULL, " +
                        "`private_key` TEXT NOT NULL)")

                // Messages und AckstoServer table migration

                database.execSQL("ALTER TABLE ackstoserver ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE messages ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN requesttypemask INTEGER")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN llockId TEXT")
                // DEFAULT '' gives rows already in lockgroup an empty string, not NULL, in the new
                // text columns.
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN authorizer_url TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN activationCode TEXT DEFAULT ''")
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
                // The quoted '0' is stored as integer 0 through the column's INTEGER affinity, so
                // existing groups start with 0.
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        /**
         * At version 3 the packet tables already exist, so this step only creates the three
         * account tables and adds three columns to lockgroup.
         */
        private val MIGRATION_3_5 = object : Migration(3, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE `verify_response` (" +
                            "`id` INTEGER PRIMARY KEY, " +
                            "`access_token` TEXT NOT NULL, " +
                            "`expires_in` INTEGER NOT NULL, " +
                            "`jwt_accountType` TEXT NOT NULL, " +
                            "`jwt_commonName` TEXT NOT NULL, " +
                            "`jwt_identifier` TEXT NOT NULL, " +
                            "`jwt_idLegalPerson` INTEGER NOT NULL, " +
                            "`token_type` TEXT NOT NULL, " +
                            "`authorizer_url` TEXT NOT NULL)"
                )
                database.execSQL(
                    "CREATE TABLE `user_info` (" +
                            "`id` INTEGER PRIMARY KEY, " +
                            "`common_name` TEXT NOT NULL, " +
                            "`id_account` INTEGER NOT NULL, " +
                            "`user_name` TEXT NOT NULL, " +
                            "`authorizer_url` TEXT NOT NULL)"
                )
                database.execSQL(
                    "CREATE TABLE `signing_keys` (" +
                            "`id` INTEGER PRIMARY KEY NOT NULL, " +
                            "`public_key` TEXT NOT NULL, " +
                            "`private_key` TEXT NOT NULL)"
                )

                database.execSQL("ALTER TABLE lockgroup ADD COLUMN authorizer_url TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN activationCode TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        /**
         * Judged by this step, a version 4 file differs from 5 only by the favourite column on
         * lockgroup.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        /**
         * The empty step must still be registered, because Room needs a Migration object for each
         * version gap it crosses.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every path to version 5 has already added set_as_favourite_at to lockgroup.
            }
        }

        /**
         * Rebuilds lockgroup because SQLite's ALTER TABLE cannot change column constraints. A new
         * table is made with id INTEGER PRIMARY KEY AUTOINCREMENT and set_as_favourite_at NOT
         * NULL, the rows are copied, the old table is dropped and the new one is renamed into
         * place.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE " +
                            "lock_group_backup " +
                            "(`fnkeyid` TEXT, " +
                            "`lockgroup_id` TEXT, " +
                            "`code` TEXT, " +
                            "`person_firstname` TEXT, " +
                            "`person_lastname` TEXT, " +
                            "`lg_name` TEXT, " +
                            "`lg_contact_person` TEXT, " +
                            "`lg_programming_admin` TEXT, " +
                            "`mepin_url` TEXT, " +
                            "`server_publickey` TEXT, " +
                            "`mgrserver_publickey` TEXT, " +
                            "`authorizer_url` TEXT, " +
                            "`set_as_favourite_at` INTEGER NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "`activationCode` TEXT)"
                )
                // Columns pair up by position between the INSERT list and the SELECT list, so both
                // lists must keep the same order. A row whose set_as_favourite_at were NULL would
                // fail the new NOT NULL constraint here.
                database.execSQL(
                    "INSERT INTO " +
                            "lock_group_backup " +
                            "(fnkeyid, lockgroup_id, code, person_firstname, person_lastname, lg_name, lg_contact_person, lg_programming_admin, " +
                            "mepin_url, server_publickey, mgrserver_publickey, authorizer_url, set_as_favourite_at, id, activationCode)" +
                            " SELECT " +
                            "fnkeyid, lockgroup_id, code, person_firstname, person_lastname, lg_name, lg_contact_person, lg_programming_admin, " +
                            "mepin_url, server_publickey, mgrserver_publickey, authorizer_url, set_as_favourite_at, id, activationCode" +
                            " FROM " +
                            "lockgroup"
                )
                // The drop comes only after the copy, so no rows are lost. The rename gives the
                // new table the name the LockGroup entity is stored under.
                database.execSQL("DROP TABLE lockgroup")
                database.execSQL("ALTER TABLE lock_group_backup RENAME TO lockgroup")
            }
        }

        /**
         * Both new columns are NOT NULL, so SQLite needs the '' default; rows stored before
         * version 8 get lockgroup_id '' rather than a group id.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_info ADD COLUMN lockgroup_id TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE verify_response ADD COLUMN lockgroup_id TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * lock_token uses min_lock_firmware_version as its primary key, so it holds at most one
         * token per minimum firmware version. IF NOT EXISTS leaves an existing table untouched.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS " +
                            "`lock_token` " +
                            "(`token_value` TEXT NOT NULL, " +
                            "`min_lock_firmware_version` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`min_lock_firmware_version`))"
                )
            }
        }

        /**
         * Unlike the other hand-written migrations, this one is not private. It rebuilds
         * keypackets so that every text column is NOT NULL with an empty-string default.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Renaming first frees the name keypackets for the new definition while the old
                // rows stay readable for the copy.
                database.execSQL("ALTER TABLE keypackets RENAME TO keypackets_temp")
                database.execSQL(
                    " CREATE TABLE IF NOT EXISTS keypackets (" +
                            " id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "lockgroup_id TEXT NOT NULL DEFAULT '', " +
                            "timestamp TEXT NOT NULL DEFAULT '', " +
                            "lnkey_id TEXT NOT NULL DEFAULT '', " +
                            "packetdata TEXT NOT NULL DEFAULT '')")
                // COALESCE turns NULLs into '' so old rows pass the new NOT NULL constraints; for
                // example, a row with lnkey_id NULL is copied with lnkey_id ''. The ids are copied
                // unchanged, so each packet keeps its id.
                database.execSQL(
                    " INSERT INTO keypackets (id, lockgroup_id, timestamp, lnkey_id, packetdata) " +
                            "SELECT id, COALESCE(lockgroup_id, ''), COALESCE(timestamp, ''), COALESCE(lnkey_id, ''), COALESCE(packetdata, '') " +
                            "FROM keypackets_temp")
                // The temporary table is dropped only after its rows have been copied into the new
                // keypackets.
                database.execSQL("DROP TABLE IF EXISTS keypackets_temp")
            }
        }

        /**
         * oldPassphrase unlocks the existing file and newPassphrase becomes its key afterwards;
         * both are turned into bytes with toByteArray, which uses UTF-8. If no file exists yet,
         * the first open creates it under oldPassphrase before the rekey.
         */
        fun getInstance(
            context: Context,
            oldPassphrase : String,
            newPassphrase : String
        ): IloqDatabase {
            // Fast path: a cached instance is returned without taking the lock and without any
            // passphrase work.
            return INSTANCE ?: synchronized(lock) {
                // The SQLCipher native library must be loaded before SupportOpenHelperFactory
                // opens a connection. Repeated loadLibrary calls for the same library within one
                // process have no further effect.
                System.loadLibrary("sqlcipher")

                // Make a first instance of the room database with the old passphrase
                val dbBuilder = Room.databaseBuilder(
                    context,
                    IloqDatabase::class.java,
                    "iloqNfcDb"
                ).addMigrations(
                    MIGRATION_1_5, MIGRATION_3_5,
                    MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7,
                    MIGRATION_7_8, MIGRATION_8_9, MIGRATION_11_12
                )
                // Room opens the file lazily, so build() does not touch it. The query below opens
                // it with oldPassphrase and runs any pending migrations first.
                val db = dbBuilder.openHelperFactory(SupportOpenHelperFactory( oldPassphrase.toByteArray() )).build()

                // Change passphrase to the new one
                try{
                    db.query("PRAGMA rekey = '${newPassphrase.replace("'", "''")}';", arrayOf())
                }catch (e: Exception){
                    // Failures of the rekey are ignored
                }

                // Open the database again with the new passphrase
                INSTANCE ?: Room.databaseBuilder(
                    context,
                    IloqDatabase::class.java,
                    "iloqNfcDb"
                ).addMigrations(
                    MIGRATION_1_5, MIGRATION_3_5,
                    MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7,
                    MIGRATION_7_8, MIGRATION_8_9, MIGRATION_11_12
                ).openHelperFactory(SupportOpenHelperFactory( newPassphrase.toByteArray() )).build().also { INSTANCE = it }
            }
        }

    }
}
