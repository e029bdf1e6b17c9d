/*
 * Resolves dependencies from the SDK container; calling before initSDK throws.
 */
package com.evraren.mobile.keyupdater

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface SdkKoin : KoinComponent {
    override fun getKoin(): Koin = iloqKeyUpdaterSdkKoinApp.koin
}
