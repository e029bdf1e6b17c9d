/*
 * Koin definition that returns a new TimeStore built with no arguments; it reads nothing from the
 * scope or the lookup parameters.
 */
package app.di

import app.datecache.TimeStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TimeStoreDefinition : Function2<Scope, ParametersHolder, TimeStore> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = TimeStore(
    )
}
