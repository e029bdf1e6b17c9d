/*
 * Builds JavaTypeAttributes from the receiving TypeUsage; a given classifier becomes the only
 * visited type parameter, and with none the set stays null.
 */
package javatypes

import descriptors.TypeParameterDescriptor
import types.TypeUsage

fun TypeUsage.createAttributes(
    forAnnotationParameter: Boolean = false,
    raw: Boolean = false,
    classifier: TypeParameterDescriptor? = null
): JavaTypeAttributes {
    return JavaTypeAttributes(
        howThisTypeIsUsed = this,
        isRaw = raw,
        isForAnnotationParameter = forAnnotationParameter,
	visitedTypeParameters = classifier?.let { setOf(it) }
    )
}
