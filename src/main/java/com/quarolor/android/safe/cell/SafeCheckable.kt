/*
 * Extends Checkable with a check mode (checkbox or radio style), a flag for whether checking is
 * allowed at all, and listener registration whose callback also reports whether the change came
 * from the user. The nested SavedState is a parcelable view state that carries the checked and
 * selected flags alongside the superclass state.
 */
package com.quarolor.android.safe.cell

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Checkable

interface SafeCheckable : Checkable {

    enum class CheckMode {
        CHECK,
        RADIO
    }

    var checkMode: CheckMode

    var checkable: Boolean

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean)
    }

    fun addCheckedChangeListener(listener: OnCheckedChangeListener)

    fun removeCheckedChangeListener(listener: OnCheckedChangeListener)

    data class SavedState(
        val sourceState: Parcelable?,
        var checked: Boolean = false,
        var selected: Boolean = false,
    ) : View.BaseSavedState(sourceState), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Fields go out as the parent state, then checked, then selected, each flag as 1 or 0.
            // createFromParcel reads them back in exactly this order, so the two methods must
            // change together.
            dest.writeParcelable(sourceState, flags)
            dest.writeInt(if (checked) 1 else 0)
            dest.writeInt(if (selected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(
                    sourceState = source.readParcelable(SavedState::class.java.classLoader),
                    checked = source.readInt() != 0,
                    selected = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

}
