/*
 * Callback-based loader contract: ImageView passes a listener to load, maps each reported State
 * onto its own state, and sets the drawable on Success.
 */
package com.quarolor.android.safe.image

import android.graphics.drawable.Drawable

interface ImageLoader {

    fun load(
        onStateChange: (state: State) -> Unit,
    )

    fun cancel()

    sealed class State {

        data class Loading(
            val placeholder: Drawable? = null,
        ) : State()

        data class Success(
            val drawable: Drawable?,
        ) : State()

        data class Error(
            val errorDrawable: Drawable? = null,
        ) : State()
    }
}
