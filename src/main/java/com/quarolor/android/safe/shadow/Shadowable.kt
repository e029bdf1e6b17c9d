package com.quarolor.android.safe.shadow

/**
 * Views implementing this expose the ShadowConfig that ShadowDecoration reads.
 */
interface Shadowable {
    val shadowConfig: ShadowConfig
}
