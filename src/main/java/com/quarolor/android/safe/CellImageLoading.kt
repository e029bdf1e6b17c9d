/*
 * These are URL and boolean convenience wrappers over the image setters in CellImageLoader.kt.
 * Each URL setter builds a GlideUrlImageLoader from the cell's context.
 */
package com.quarolor.android.safe

import com.quarolor.android.safe.cell.BaseImageIconCell
import com.quarolor.android.safe.cell.ImageActionCell
import com.quarolor.android.safe.cell.ImageIconCell
import com.quarolor.android.safe.cell.ToggleCell

fun ImageIconCell.setImageUrl(url: String) {
    setImage(GlideUrlImageLoader(context, url))
}

fun ImageActionCell.setRightImageUrl(url: String) {
    setRightImage(GlideUrlImageLoader(context, url))
}

fun BaseImageIconCell.showImageLoading(show: Boolean) {
    if (show) {
        showImageLoading()
    } else {
        hideImageLoading()
    }
}

fun ToggleCell.setImageUrl(url: String) {
    setImage(GlideUrlImageLoader(context, url))
}

/**
 * Hiding the indicator here calls setImage(null), which also replaces any image already set.
 * BaseImageIconCell calls hideImageLoading instead.
 */
fun ToggleCell.showImageLoading(show: Boolean) {
    if (show) {
        showImageLoading()
    } else {
        setImage(null)
    }
}


fun ImageActionCell.setImageUrl(url: String) {
    setImage(GlideUrlImageLoader(context, url))
}

/**
 * As with ToggleCell, passing false clears the image through setImage(null).
 */
fun ImageActionCell.showImageLoading(show: Boolean) {
    if (show) {
        showImageLoading()
    } else {
        setImage(null)
    }
}
