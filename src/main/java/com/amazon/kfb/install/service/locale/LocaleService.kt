package com.amazon.kfb.install.service.locale

import android.content.Context
import java.util.Locale

/**
 * Service that provides access to the default and current locale of the app.
 */
class LocaleService(
    private val context: Context
) : ILocaleService {

    /**
     * Fixed to US English regardless of device settings.
     */
    private companion object {
        private val DEFAULT_LOCALE: Locale = Locale.US
    }

    override fun getDefaultLocale(): Locale = DEFAULT_LOCALE

    override fun getCurrentLocale(): Locale {
        val configuration = context.resources.configuration
        // Highest-priority configured locale; !! throws if the entry is null.
        return configuration.locales[0]!!
    }

}
