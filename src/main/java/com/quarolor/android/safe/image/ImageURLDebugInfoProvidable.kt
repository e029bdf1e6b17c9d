/*
 * Loaders implementing this expose a URL that ImageView shows in debug mode.
 */
package com.quarolor.android.safe.image

interface ImageURLDebugInfoProvidable {

    val imageUrl: String?
}
