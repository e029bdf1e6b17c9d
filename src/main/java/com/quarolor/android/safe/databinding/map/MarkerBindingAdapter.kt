/*
 * Binds marker_ layout attributes onto a map Marker. Most attributes have a pair of adapters: one
 * takes a resource id resolved through the marker's context with the shared compat helpers, and
 * the other takes the ready value. Data binding picks one by the bound expression's type. The
 * value overloads pass null straight through to icon, image, the tints, stroke colour, supplement
 * and text, whereas mode, style and textColor ignore null or ID_NULL and keep their previous
 * setting. Boolean states go to the marker's setter methods rather than to properties.
 */
package com.quarolor.android.safe.databinding.map

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.quarolor.android.safe.databinding.badge.AbsBadge
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.map.Marker

internal object MarkerBindingAdapter {

    @BindingAdapter(value = ["marker_dragged"])
    @JvmStatic
    fun setDragged(marker: Marker, dragged: Boolean) {
        marker.setDraggedState(dragged)
    }

    @BindingAdapter(value = ["marker_hasPointer"])
    @JvmStatic
    fun setHasPointer(marker: Marker, hasPointer: Boolean) {
        marker.setHasPointer(hasPointer)
    }

    @BindingAdapter(value = ["marker_icon"])
    @JvmStatic
    fun setIcon(marker: Marker, @DrawableRes valueRes: Int) {
        // There is no ID_NULL check here, unlike setTextColor; the helper's result for any id, 0
        // included, is assigned to icon.
        marker.icon = marker.context.getDrawableDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_icon"])
    @JvmStatic
    fun setIcon(marker: Marker, value: Drawable?) {
        marker.icon = value
    }

    @BindingAdapter(value = ["marker_iconTint"])
    @JvmStatic
    fun setIconTint(marker: Marker, @ColorRes valueRes: Int) {
        marker.iconTint = marker.context.getColorStateListDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_iconTint"])
    @JvmStatic
    fun setIconTint(marker: Marker, value: ColorStateList?) {
        marker.iconTint = value
    }

    @BindingAdapter(value = ["marker_image"])
    @JvmStatic
    fun setImage(marker: Marker, @DrawableRes valueRes: Int) {
        marker.image = marker.context.getDrawableDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_image"])
    @JvmStatic
    fun setImage(marker: Marker, value: Drawable?) {
        marker.image = value
    }

    @BindingAdapter(value = ["marker_imageBackgroundTint"])
    @JvmStatic
    fun setImageBackgroundTint(marker: Marker, @ColorRes valueRes: Int) {
        marker.imageBackgroundTint = marker.context.getColorStateListDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_imageBackgroundTint"])
    @JvmStatic
    fun setImageBackgroundTint(marker: Marker, value: ColorStateList?) {
        marker.imageBackgroundTint = value
    }

    @BindingAdapter(value = ["marker_mode"])
    @JvmStatic
    fun setMode(marker: Marker, mode: Marker.Mode?) {
        // A null mode is ignored, and the marker keeps its current mode.
        mode?.let { marker.mode = it }
    }

    @BindingAdapter(value = ["marker_selected"])
    @JvmStatic
    fun setSelected(marker: Marker, selected: Boolean) {
        marker.setSelectedState(selected)
    }

    @BindingAdapter(value = ["marker_strokeColor"])
    @JvmStatic
    fun setStrokeColor(marker: Marker, @ColorRes valueRes: Int) {
        marker.strokeColor = marker.context.getColorStateListDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_strokeColor"])
    @JvmStatic
    fun setStrokeColor(marker: Marker, value: ColorStateList?) {
        marker.strokeColor = value
    }

    @BindingAdapter(value = ["marker_style"])
    @JvmStatic
    fun setStyle(marker: Marker, style: Marker.Style?) {
        style?.let { marker.style = it }
    }

    @BindingAdapter(value = ["marker_supplement"])
    @JvmStatic
    fun setSupplement(marker: Marker, badge: AbsBadge?) {
        // The badge builds its view with the marker's context. The as? cast yields null when
        // toView returns something that is not a View, and a null badge also yields null; in both
        // cases the View overload assigns null to supplement.
        val view = badge?.toView(marker.context) as? View

        setSupplement(marker, view)
    }

    @BindingAdapter(value = ["marker_supplement"])
    @JvmStatic
    fun setSupplement(marker: Marker, supplement: View?) {
        marker.supplement = supplement
    }

    @BindingAdapter(value = ["marker_text"])
    @JvmStatic
    fun setText(marker: Marker, @StringRes valueRes: Int) {
        marker.text = marker.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["marker_text"])
    @JvmStatic
    fun setText(marker: Marker, text: CharSequence?) {
        marker.text = text
    }

    @BindingAdapter(value = ["marker_textColor"])
    @JvmStatic
    fun setTextColor(marker: Marker, @ColorRes colorRes: Int) {
        // Resources.ID_NULL (0) is skipped so the current text colour stays. marker_text, by
        // contrast, assigns the helper's result without a check.
        if (colorRes != Resources.ID_NULL) {
            marker.setTextColor(colorRes)
        }
    }

    @BindingAdapter(value = ["marker_textColor"])
    @JvmStatic
    fun setTextColor(marker: Marker, color: ColorStateList?) {
        // A null ColorStateList is ignored, so this attribute cannot clear the text colour, unlike
        // strokeColor or iconTint.
        if (color != null) {
            marker.textColor = color
        }
    }
}
