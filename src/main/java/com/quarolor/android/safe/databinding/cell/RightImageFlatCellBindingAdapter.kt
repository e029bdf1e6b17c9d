/*
 * Binds text, image, loading state and tags of RightImageFlatCell for data binding. Each text-like
 * attribute has two overloads: an int one that resolves a string resource with the cell's context,
 * and a CharSequence one that assigns directly. Data binding picks between them by the type of the
 * bound expression. The image can come from a drawable resource, a Drawable or a URL, and the tag
 * list is rebuilt on every bind.
 */
package com.quarolor.android.safe.databinding.cell

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.quarolor.android.safe.cell.RightImageFlatCell
import com.quarolor.android.safe.databinding.badge.Badge
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.setImageUrl

object RightImageFlatCellBindingAdapter {
    @BindingAdapter(value = ["cell_text"])
    @JvmStatic
    fun RightImageFlatCell.setText(@StringRes valueRes: Int) {
        setText(context.getTextDataBindingCompat(valueRes))
    }

    @BindingAdapter(value = ["cell_text"])
    @JvmStatic
    fun RightImageFlatCell.setText(value: CharSequence?) {
        this.text = value
    }

    @BindingAdapter(value = ["cell_subText"])
    @JvmStatic
    fun RightImageFlatCell.setSubtext(@StringRes valueRes: Int) {
        subText = context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["cell_subText"])
    @JvmStatic
    fun RightImageFlatCell.setSubtext(value: CharSequence?) {
        this.subText = value
    }

    @BindingAdapter(value = ["cell_actionText"])
    @JvmStatic
    fun RightImageFlatCell.setActionText(@StringRes valueRes: Int) {
        setActionText(context.getTextDataBindingCompat(valueRes))
    }

    @BindingAdapter(value = ["cell_actionText"])
    @JvmStatic
    fun RightImageFlatCell.setActionText(value: CharSequence?) {
        this.actionText = value
    }

    @BindingAdapter(value = ["cell_image"])
    @JvmStatic
    fun RightImageFlatCell.setImage(@DrawableRes imageRes: Int) {
        setImage(context.getDrawableDataBindingCompat(imageRes))
    }

    @BindingAdapter("cell_tags")
    @JvmStatic
    fun setTags(cell: RightImageFlatCell, tags: List<Badge?>?) {
        // Clearing first means each bind replaces the tags, and null or empty leaves none. Null
        // entries are skipped, so [a, null, b] adds two views.
        cell.removeAllTags()
        if (tags.isNullOrEmpty()) {
            return
        }
        cell.addTags(tags.mapNotNull { it?.toView(cell.context) })
    }

    @BindingAdapter(value = ["cell_image"])
    @JvmStatic
    fun RightImageFlatCell.setImage(image: Drawable?) {
        setImage(image)
    }

    @BindingAdapter(value = ["cell_imageUrl"])
    @JvmStatic
    fun RightImageFlatCell.showImageLoading(url: CharSequence?) {
       // Unlike the ImageIconCell adapter, a null URL here clears the image instead of keeping the
       // old one; the cast picks the Drawable? overload of setImage.
       if( url != null) {
           setImageUrl(url.toString())
       } else {
           this.setImage(null as Drawable?)
       }
    }

    @BindingAdapter(value = ["cell_imageLoading"])
    @JvmStatic
    fun RightImageFlatCell.setShowImageLoading(show: Boolean?) {
       // Null leaves the loading state as it is.
       show?.let { this.setShowImageLoading(it) }
    }
}
