package app.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.datecache.PreferenceStore
import app.residential.DatabasePassphraseProvider
import crypto.DatabaseCipher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataStoreRepositoryFactory : Function2<Scope, ParametersHolder, DatabasePassphraseProvider> {
    override fun invoke(scope: Scope, holder: ParametersHolder): DatabasePassphraseProvider {
        // The DataStore is fetched as DataStore<Preferences> with no cast. Generics are erased, so the
        // lookup is keyed by the DataStore class alone and only one unqualified DataStore can be
        // served here.
        return DatabasePassphraseProvider(
            dataStore = scope.get<DataStore<Preferences>>(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    DataStore::class.java
                ), parameters = null, qualifier = null
            ),
            secureRandomProvider = scope.get(
                clazz = PreferenceStore::class,
                qualifier = null,
                parameters = null
            ) as PreferenceStore,
            crypto = scope.get(
                clazz = DatabaseCipher::class,
                qualifier = null,
                parameters = null
            ) as DatabaseCipher
        )
    }
}
