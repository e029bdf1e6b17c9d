/*
 * Collects a list of Koin modules, together with every module they include directly or
 * transitively, into one set.
 */
package modules

import app.error.AuthException
import instance.ListHashCombiner
import org.koin.core.module.Module

object ModuleResolver {
    @JvmStatic
    @Suppress("unchecked_cast")
    fun resolveModules(modules: List<Module>): Set<Module> {
        val result = mutableSetOf<Module>()
        val previousModules = modules.toMutableList()

        val queue = ArrayDeque(previousModules)

        while (!queue.isEmpty()) {
            // Taking from the end makes the walk depth-first, and the set's add skips modules
            // already seen, which also stops include cycles.
            val module = queue.removeLast()
            if (result.add(module)) {
                module.includedModules.forEach {
                    if (it !in result) {
                        queue.add(it)
                    }
                }
            }
        }
        return result
    }
    @JvmStatic
    fun throwDuplicateDefinition(factory: ListHashCombiner,mapping: String) {
        // Always throws, naming the definition and its mapping.
        throw AuthException("Already existing definition for ${factory.definition()} at $mapping")
    }
}
