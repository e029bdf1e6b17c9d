package com.quarolor.android.safe.actionsheet

import android.os.Parcelable

/**
 * Base type for items shown in an action sheet.
 */
interface AbsItem : Parcelable
