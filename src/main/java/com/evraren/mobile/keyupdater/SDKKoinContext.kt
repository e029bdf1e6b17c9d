/*
 * Builds the SDK's own dependency container, kept apart from any global one, from the caller's
 * module plus the data store, network and common modules.
 */
package com.evraren.mobile.keyupdater

import com.evraren.mobile.keyupdater.di.commonModule
import com.evraren.mobile.keyupdater.di.dataStoreModule
import com.evraren.mobile.keyupdater.di.networkModule

import org.koin.core.module.Module
import org.koin.dsl.koinApplication

object SDKKoinContext {

    fun initSDK(
        initModule: Module
    ) {
        // Each call replaces the previous container.
        iloqKeyUpdaterSdkKoinApp =
            koinApplication {
                modules(
                    initModule,
                    dataStoreModule,
                    networkModule,
                    commonModule,
                )
            }
    }

}
