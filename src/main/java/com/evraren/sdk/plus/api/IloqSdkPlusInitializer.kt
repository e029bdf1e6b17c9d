/*
 * Builds an SDK instance by moving to the Default dispatcher and passing the logger, a holder and
 * the Android context to createSdkInstanceBlock.
 */
package com.evraren.sdk.plus.api

import android.content.Context
import com.evraren.sdk.plus.api.logging.DefaultLogger
import com.evraren.sdk.plus.api.logging.SdkLogger
import initializer.SdkInstanceHolder
import initializer.createSdkInstanceBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Create a new SDK instance.
 * @param context Android context
 * @param logger [SdkLogger]
 */
public suspend fun createSdkInstance(
    context: Context,
    logger: SdkLogger = DefaultLogger()
): IloqSdkPlusApi {
    // Each call makes its own holder, so separate calls share none.
    val holder = SdkInstanceHolder()
    return withContext(Dispatchers.Default) { createSdkInstanceBlock(logger, holder, context) }
}
