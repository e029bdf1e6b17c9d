package com.amazon.kfb.install.service.locale

import java.util.Locale

/**
 * Service that provides access to the default and current locale of the app.
 */
interface ILocaleService {

    // Returns the application's default locale.
    fun getDefaultLocale(): Locale

    // Returns the current locale associated with the application's context.
    fun getCurrentLocale(): Locale
}
