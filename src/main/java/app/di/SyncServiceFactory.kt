/*
 * Builds a KeysRepository from a RecordStore, a SyncApi, a SessionStore and a TrustedTimeService,
 * resolved by unqualified class in that order. KeyManagerFactory requests this type for its
 * keysRepository slot.
 */
package app.di

import app.datecache.TrustedTimeService
import app.remote.SyncApi
import app.residential.RecordStore
import crypto.SessionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.KeysRepository

class SyncServiceFactory : Function2<Scope, ParametersHolder, KeysRepository> {
    override fun invoke(scope: Scope, holder: ParametersHolder): KeysRepository {
        // The timeProvider slot takes the TrustedTimeService binding, not TimeProvider, and
        // associationStore takes RecordStore. A missing binding for any of the four throws before
        // construction.
        return KeysRepository(
            associationStore = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    RecordStore::class.java
                ), parameters = null, qualifier = null
            ) as RecordStore,
            syncApi = scope.get(
                clazz = SyncApi::class,
                qualifier = null,
                parameters = null
            ) as SyncApi,
            sessionStore = scope.get(
                clazz = SessionStore::class,
                qualifier = null,
                parameters = null
            ) as SessionStore,
            timeProvider = scope.get(
                clazz = TrustedTimeService::class,
                qualifier = null,
                parameters = null
            ) as TrustedTimeService
        )
    }
}
