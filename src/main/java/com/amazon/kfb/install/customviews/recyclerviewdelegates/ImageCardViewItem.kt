/*
 * A contract for entries shown as image cards; each value comes from a Context, and the image may
 * be null.
 */
package com.amazon.kfb.install.customviews.recyclerviewdelegates

import android.content.Context
import android.graphics.drawable.Drawable

interface ImageCardViewItem {
    fun getText(context: Context): String
    fun getSubText(context: Context): String
    fun getImage(context: Context): Drawable?
}
