package com.quarolor.android.safe.feedback.twizzler.parcelable

import android.os.Parcelable

/**
 * The twizzler's action click, with the parcelable payload of its configuration.
 */
interface ActionClickListener {

    fun onActionClick(payload: Parcelable?)
}
