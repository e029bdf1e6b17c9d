package com.amazon.kfb.install.util

import com.amazon.kfb.install.logging.LogUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import java.util.ArrayList
import kotlin.reflect.KClass

object GsonUtils {
    /**
     * CreateGson - Create a new instance of gson for use
     */
    fun createGson(): Gson {
        return createGsonBuilder().create()
    }

    fun createGsonBuilder(): GsonBuilder {
        // Maps with non-primitive keys are written as arrays of key/value pairs instead of using
        // the keys' toString.
        return GsonBuilder()
            .enableComplexMapKeySerialization()
            .registerTypeAdapterFactory(NullableTypAdapterFactory())
    }

    /**
     * SerializedName - Get the Gson @SerializedName value for an enum value
     *
     * @param target the enum value to serialize
     * @param logTag string tag for logging/error tracking
     */
    fun serializedName(target: Enum<*>, logTag: String): String {
        try {
            val json = createGson().toJson(target)
            // Gson writes an enum as a quoted name that honours @SerializedName. For example,
            // "\"FOO\"" becomes FOO.
            return json.removeSurrounding("\"")
        } catch (e: Throwable) {
            LogUtils.logSevere(
                className = logTag,
                message = "There was an error getting the serialized name of ${target.javaClass.name}",
                throwable = e
            )
            throw e
        }
    }

    /**
     * CreateRuntimeTypeGsonBuilder - Create a new instance of gson builder for use with RuntimeTypeAdapterFactory
     */
    fun createRuntimeTypeGsonBuilder(): GsonBuilder {
        // This builder registers neither NullableTypAdapterFactory nor complex map key
        // serialization.
        return GsonBuilder()
            .registerTypeAdapterFactory(createRuntimeTypeAdapterFactory(AppUpdateType::class))
    }

    /**
     * fromJsonOrThrow - json string to object
     *
     * @param jsonString a string containing properly formatted JSON for the given class
     * @param javaClass the target class for this JSON string
     * @param logTag string tag for logging/error tracking
     */
    fun <T> fromJsonOrThrow(jsonString: String, javaClass: Class<T>, logTag: String): T {
        try {
            // The full input string is logged on failure. Empty input makes Gson return null
            // rather than throw.
            return createGson().fromJson(jsonString, javaClass)
        } catch (e: Throwable) {
            LogUtils.logSevere(
                className = logTag,
                message = "There was an error creating a ${javaClass.name} from string: $jsonString",
                throwable = e
            )
            throw e
        }
    }

    /**
     * fromJsonOrNull- json string to object of the given type javaClass or return null
     * @param jsonString a string containing JSON for the given class
     * @param javaClass the target class for this JSON string
     * @param logTag string tag for logging/error tracking
     */
    fun <T> fromJsonOrNull(jsonString: String, javaClass: Class<T>, logTag: String): T? {
        return try {
            // Failures are still logged as severe before null is returned.
            fromJsonOrThrow(jsonString, javaClass, logTag)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Get an array list with all the sealed class subclasses (deep hierarchy)
     * @param targetClass the sealed class whose subclasses are collected
     */
    fun subclassesRecursive(targetClass: KClass<*>): List<KClass<*>> {
        val directSubclasses = targetClass.sealedSubclasses
        val result = ArrayList<KClass<*>>()
        // Direct subclasses come first, then each one's descendants. Intermediate sealed classes
        // are included, and a non-sealed class yields an empty list.
        result.addAll(directSubclasses)
        directSubclasses.forEach { kClass ->
            result.addAll(subclassesRecursive(kClass))
        }
        return result
    }

    /**
     * Creates a RuntimeTypeAdapterFactory for the target class (deep hierarchy)
     *
     * @param targetClass the base class whose subclasses are registered
     */
    fun createRuntimeTypeAdapterFactory(targetClass: KClass<*>): RuntimeTypeAdapterFactory<Any> {
        val targetSubclasses = subclassesRecursive(targetClass)

        val factory: RuntimeTypeAdapterFactory<Any> = RuntimeTypeAdapterFactory
            .of(targetClass.java as Class<Any>, "type")
        // Each subclass is labelled by its simple name in the "type" field, so labels must be
        // unique across the hierarchy.
        targetSubclasses.map { subclass ->
            factory.registerSubtype(subclass.java, subclass.java.simpleName)
        }

        return factory
    }

    /**
     * toJson - quickly get an object as JSON string
     */
    fun toJson(target: Any): String = createGson().toJson(target)
}
