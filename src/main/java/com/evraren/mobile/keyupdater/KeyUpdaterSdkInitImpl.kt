/*
 * Builds the SDK by starting the container with the given Context, then resolves the updater from
 * it.
 */
package com.evraren.mobile.keyupdater

import android.content.Context

import org.koin.dsl.module

class KeyUpdaterSdkInitImpl : SdkKoin {

    fun create(context: Context): IloqMobileKeyUpdater {
        SDKKoinContext.initSDK(module {
            single { context }
        })
        return getKoin().get<IloqMobileKeyUpdater>()
    }

}
