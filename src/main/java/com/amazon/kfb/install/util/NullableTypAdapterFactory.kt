/*
 * Gson type adapter factory that checks, after a Kotlin class is parsed, that no non-nullable
 * property came out null. Gson's reflection fills fields without Kotlin's null checks, which is
 * why this check is needed. Writing passes straight through, and non-Kotlin types are left to
 * other factories.
 */
package com.amazon.kfb.install.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

/**
 * Returns no adapter when the target type is not a Kotlin class; otherwise
 * validates that non-nullable members of parsed objects are not null.
 */
class NullableTypAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so reading through the delegate does not recurse
        // back here.
        val delegateAdapter = gson.getDelegateAdapter(this, type)

        // Kotlin-compiled classes carry the kotlin.Metadata annotation.
        val isKotlinClass = type.rawType.declaredAnnotations.any { annotation ->
            annotation.annotationClass.qualifiedName == "kotlin.Metadata"
        }

        // Returning null makes Gson use the next factory for this type.
        if (!isKotlinClass) return null

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                delegateAdapter.write(out, value)
            }

            override fun read(input: JsonReader): T? {
                val read = delegateAdapter.read(input)
                read?.let { parsedObject ->
                    val kotlinClass = Reflection.createKotlinClass(type.rawType) as KClass<Any>
                    // Each property is read by reflection, so private backing fields are made
                    // accessible first.
                    kotlinClass.memberProperties.forEach { prop ->
                        prop.javaField?.let {
                            if (!it.isAccessible) it.isAccessible = true
                        }
                        // For data class Foo(val name: String) parsed from {}, name is null, so
                        // this throws a JsonParseException naming name and Foo.
                        if (!prop.returnType.isMarkedNullable && prop.get(parsedObject) == null) {
                            val className = kotlinClass.simpleName
                            val memberName = prop.name
                            throw JsonParseException(
                                "Value of non-nullable member [$memberName] of $className cannot be null"
                            )
                        }
                    }
                }
                return read
            }
        }
    }
}
