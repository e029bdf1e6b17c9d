// Stand-in for Amplify Android's core (com.amplifyframework.core): the Amplify facade, its
// configuration and callback types, with only the members the app calls. See stubs/core/README.md.
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.AuthPlugin
import org.json.JSONObject

fun interface Consumer<T> {
    fun accept(value: T)
}

fun interface Action {
    fun call()
}

/** The parsed configuration file (res/raw/amplifyconfiguration_*.json). */
class AmplifyConfiguration private constructor(val json: JSONObject) {
    companion object {
        @JvmStatic
        @Throws(AmplifyException::class)
        fun fromConfigFile(context: Context, configFileResourceId: Int): AmplifyConfiguration = try {
            val text = context.resources.openRawResource(configFileResourceId).bufferedReader().use { it.readText() }
            AmplifyConfiguration(JSONObject(text))
        } catch (e: Exception) {
            throw AmplifyException("Failed to read the Amplify configuration file", e, "Check res/raw")
        }
    }
}

object Amplify {
    @JvmField
    val Auth = AuthCategory()

    @JvmStatic
    @Throws(AmplifyException::class)
    fun addPlugin(plugin: AuthPlugin) {
        Auth.plugin = plugin
    }

    @JvmStatic
    @Throws(AmplifyException::class)
    fun configure(configuration: AmplifyConfiguration, context: Context) {
        // Can be called again to reconfigure, unlike Amplify, which throws on a second configure;
        // only the auth section is read.
        val plugin = Auth.plugin ?: throw AmplifyException("No auth plugin added", null, "Call addPlugin first")
        val authConfig = configuration.json.optJSONObject("auth")?.optJSONObject("plugins")
            ?.optJSONObject(plugin.getPluginKey())
            ?: throw AmplifyException("No configuration for ${plugin.getPluginKey()}", null, "Check the configuration file")
        plugin.configure(authConfig, context.applicationContext)
    }
}
