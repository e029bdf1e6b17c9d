/*
 * Common contract for dialog configurations: they are Parcelable so they fit in fragment
 * arguments, and BaseDialogFragment reads them for the dialog id and the payloads it reports.
 */
package com.quarolor.android.safe.feedback

import android.os.Parcelable
import com.quarolor.safe.core.common.Text
import java.io.Serializable

abstract class BaseConfig : Parcelable {
    abstract val dialogId: Int
    abstract val windowSecureFlag: Boolean

    abstract val payload: Serializable?
    abstract val payloadParcelable: Parcelable?
    abstract val title: Text?
    abstract val description: Text?
}
