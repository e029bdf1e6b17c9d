package app.di

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDefinitionHelper {
    // Resolves the Koin lookup class of a single definition's first dependency.
    fun classOf(scope: Scope, thisName: String, holder: ParametersHolder, paramName: String, javaClass: Class<*>): KClass<*> {
        // Only javaClass is used; the other arguments are ignored, so the result always equals
        // javaClass.kotlin.
        return javaClass.kotlin
    }
}
