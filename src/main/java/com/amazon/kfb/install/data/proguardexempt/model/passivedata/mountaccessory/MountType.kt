/*
 * Lists the mount types the app recognizes, each with the code that MountAccessory.mountType
 * compares against, and picks an icon for each.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.kfb.install.R

enum class MountType(val typeCode: String) {
    MOUNTING_PLATE("MOUNTING_PLATE"),
    JUNCTION_BOX("JUNCTION_BOX");

    /**
     * The when covers both entries with no else branch, so adding a type will not compile until it
     * gets an icon here.
     */
    fun getImageDrawable(context: Context): Drawable? = when (this) {
        MOUNTING_PLATE ->
            AppCompatResources.getDrawable(context, R.drawable.ic_mounting_accessory_mounting_plate)
        JUNCTION_BOX ->
            AppCompatResources.getDrawable(context, R.drawable.ic_mounting_accessory_junction_box)
    }
}
