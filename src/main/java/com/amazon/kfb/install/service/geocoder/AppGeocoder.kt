/*
 * Wraps an Android Geocoder, created directly or from a context and locale.
 */
package com.amazon.kfb.install.service.geocoder

import android.content.Context
import android.location.Geocoder
import java.util.Locale

class AppGeocoder(private val geocoder: Geocoder) {
    constructor(context: Context, locale: Locale): this(Geocoder(context, locale))
}
