package androidx.navigation

import androidx.annotation.RestrictTo
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Builds a [NavDeepLink] through a DSL.
 *
 * @param deepLinkBuilder the deep link builder block.
 * @return [NavDeepLink].
 */
fun navDeepLink(
    deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit
): NavDeepLink = NavDeepLinkDslBuilder().apply(deepLinkBuilder).build()

/**
 * Builds a [NavDeepLink] through a DSL.
 *
 * @param T route type.
 * @param basePath the base uri path to use.
 * @param typeMap A mapping of property type to [NavType] to be used to parse the deep link
 * arguments.
 * @param deepLinkBuilder the deep link builder block.
 * @return [NavDeepLink].
 */
inline fun <reified T : Any> navDeepLink(
    basePath: String,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    noinline deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {}
): NavDeepLink {
    // T is reified, so T::class is available here and forwarded to the non-inline overload,
    // letting basePath, route class and typeMap reach one builder; deepLinkBuilder is noinline
    // because it is passed on as a value.
    return navDeepLink(basePath, T::class, typeMap, deepLinkBuilder)
}

// given base path
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <T : Any> navDeepLink(
    basePath: String,
    route: KClass<T>,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>>,
    deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit
): NavDeepLink = NavDeepLinkDslBuilder(
    basePath = basePath,
    route = route,
    typeMap = typeMap
).apply(deepLinkBuilder).build()
