/*
 * Constructs a LockRepositoryImpl from a ProfileWriter and a LockRemoteApi, resolved by
 * unqualified class in that order.
 */
package app.di

import app.remote.LockRemoteApi
import app.residential.ProfileWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.LockRepositoryImpl

class NotificationServiceFactory : Function2<Scope, ParametersHolder, LockRepositoryImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): LockRepositoryImpl {
        // classOf maps ProfileWriter::class.java to ProfileWriter::class, so the first lookup
        // behaves like the second. An unbound class or a wrongly typed instance throws instead of
        // yielding null.
        return LockRepositoryImpl(
            profileWriter = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    ProfileWriter::class.java
                ), parameters = null, qualifier = null
            ) as ProfileWriter,
            lockRemoteApi = scope.get(
                clazz = LockRemoteApi::class,
                qualifier = null,
                parameters = null
            ) as LockRemoteApi
        )
    }
}
