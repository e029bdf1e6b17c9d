/*
 * Parcelable loading contract where the implementation draws into the target ImageView itself;
 * ImageView calls load(target) when assigned and on reload taps.
 */
package com.quarolor.android.safe.image

import android.os.Parcelable

interface ImageLoading : Parcelable {

    fun load(target: ImageView)

    fun load(
        target: ImageView,
        onStateChange: ((state: ImageLoading.State) -> Unit)?,
    )

    fun cancel(target: ImageView)

    sealed class State {

        object Loading : State()

        object Success : State()

        object Error : State()
    }
}
