/*
 * Holds the immutable attribute set used for a Java type: usage, flexibility, raw and
 * annotation-parameter flags, visited type parameters and a default type. Every change goes
 * through copy, so the with-methods and addTypeParameter return new instances and leave the
 * receiver untouched. Equality and hashing cover the same five values, so two instances that
 * differ only in visited type parameters compare equal and share a hash.
 */
package javatypes

import descriptors.TypeParameterDescriptor
import types.AbstractTypeAttributes
import types.SimpleType
import types.TypeUsage

class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : AbstractTypeAttributes(
    howThisTypeIsUsed = howThisTypeIsUsed,
    visitedTypeParameters = visitedTypeParameters,
    defaultType = defaultType
) {
    fun copy(
        howThisTypeIsUsed: TypeUsage = this.howThisTypeIsUsed,
        flexibility: Flexibility = this.flexibility,
        isRaw: Boolean = this.isRaw,
        isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        visitedTypeParameters: Set<TypeParameterDescriptor>? = this.visitedTypeParameters,
        defaultType: SimpleType? = this.defaultType
    ): JavaTypeAttributes = JavaTypeAttributes(
	howThisTypeIsUsed = howThisTypeIsUsed,
	flexibility = flexibility,
	isRaw = isRaw,
	isForAnnotationParameter = isForAnnotationParameter,
	visitedTypeParameters = visitedTypeParameters,
	defaultType = defaultType
    )

    fun withRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)
    override fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)
    fun withFlexibility(flexibility: Flexibility): JavaTypeAttributes = copy(flexibility = flexibility)

    /**
     * Adds to the existing set, or starts a one-element set when it is null; for example {T} plus
     * U gives {T, U}, and adding T again leaves {T}.
     */
    override fun addTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        return copy(
	    visitedTypeParameters = visitedTypeParameters?.let { it + typeParameter } ?: setOf(typeParameter)
        )
    }

    // visitedTypeParameters takes no part in equality or hashing
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false

        // Usage is compared by reference with ===, while the other four values use equals.
        return other.defaultType == defaultType &&
	        other.howThisTypeIsUsed === howThisTypeIsUsed &&
	        other.flexibility == flexibility &&
	        other.isRaw == isRaw &&
	        other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // A null defaultType hashes to 0; each later step sets result to 32 times itself plus the
        // next value's hash, with each flag counting as 1 or 0.
        var result = defaultType.hashCode()
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    override fun toString(): String =
        "JavaTypeAttributes(howThisTypeIsUsed=" + howThisTypeIsUsed + ", flexibility=" + flexibility + ", isRaw=" + isRaw +
            ", isForAnnotationParameter=" + isForAnnotationParameter + ", visitedTypeParameters=" + visitedTypeParameters +
            ", defaultType=" + defaultType + ")"
}
