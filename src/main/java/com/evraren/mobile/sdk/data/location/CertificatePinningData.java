package com.evraren.mobile.sdk.data.location;

import android.location.Location;

import kotlin.coroutines.Continuation;

/**
 * Callers get the Location either returned directly or later through the continuation.
 */
public interface CertificatePinningData {
    // Kotlin suspend function returning a Location.
    Object values(Continuation<? super Location> continuation);
}
