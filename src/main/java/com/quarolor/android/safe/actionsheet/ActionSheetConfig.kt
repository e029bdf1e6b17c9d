package com.quarolor.android.safe.actionsheet

import android.os.Parcelable
import com.quarolor.safe.core.common.TextSetter
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Action sheet configuration parcelable class
 */
@Parcelize
data class ActionSheetConfig @JvmOverloads constructor(
    val id: Int,
    val headerItem: HeaderItem,
    val mode: ActionSheetFragment.Mode,
    val actionButton: TextSetter?,
    val actionButtonEnabled: Boolean?,
    val items: List<AbsItem>,
    val payload: Serializable? = null,
    val payloadParcelable: Parcelable? = null,
    val hasBackgroundScrim: Boolean = true
) : Parcelable
