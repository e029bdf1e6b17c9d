/*
 * Binds imageView_ attributes onto the ImageView widget during data binding. Several attributes
 * have two adapters, and data binding chooses by the bound expression's type: a drawable id or a
 * Drawable, and a string resource id or a String URL. The URL path replaces the view's imageLoader
 * with a new GlideUrlImageLoader. The string-resource overload resolves its id first and then
 * reuses the String overload. Every adapter here ignores its empty value (ID_NULL or null) and
 * leaves the view unchanged.
 */
package com.quarolor.android.safe.databinding.image

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.ImageView.ScaleType
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.GlideUrlImageLoader
import com.quarolor.android.safe.databinding.getStringDataBindingCompat
import com.quarolor.android.safe.image.ImageView

@BindingMethods(
    BindingMethod(type = ImageView::class, attribute = "imageView_imageLoading", method = "setImageLoading"),
    BindingMethod(type = ImageView::class, attribute = "imageView_imageLoader", method = "setImageLoader"),
    BindingMethod(type = ImageView::class, attribute = "imageView_loadingFlow", method = "setLoadingFlow")
)
internal object ImageViewBindingAdapter {

    @BindingAdapter(value = ["imageView_srcDrawable"])
    @JvmStatic
    fun setDrawable(view: ImageView, @DrawableRes drawableRes: Int) {
        if (drawableRes != Resources.ID_NULL) {
            view.setDrawableRes(drawableRes)
        }
    }

    @BindingAdapter(value = ["imageView_srcDrawable"])
    @JvmStatic
    fun setDrawable(view: ImageView, drawable: Drawable?) {
        if (drawable != null) {
            view.setDrawable(drawable)
        }
    }

    @BindingAdapter(value = ["imageView_scaleType"])
    @JvmStatic
    fun setImageScaleType(view: ImageView, scaleType: ScaleType?) {
        if (scaleType != null) {
            view.scaleType = scaleType
        }
    }

    @BindingAdapter(value = ["imageView_imageUrl"])
    @JvmStatic
    fun setImageURL(view: ImageView, @StringRes urlRes: Int) {
        // If the helper returns null, nothing is loaded and the current imageLoader is kept.
        view.context.getStringDataBindingCompat(urlRes)?.let {
            setImageURL(view, it)
        }
    }

    @BindingAdapter(value = ["imageView_imageUrl"])
    @JvmStatic
    fun setImageURL(view: ImageView, url: String?) {
        if (url == null) return

        // A new loader is built for each non-null URL, even one equal to the previous URL.
        view.imageLoader = GlideUrlImageLoader(context = view.context, imageUrl = url)
    }

    @BindingAdapter(value = ["imageView_aspectRatio"])
    @JvmStatic
    fun setAspectRatio(view: ImageView, aspectRatio: String?) {
        if (aspectRatio != null) {
            view.setAspectRatio(aspectRatio)
        }
    }

    @BindingAdapter(value = ["imageView_state"])
    @JvmStatic
    fun setState(view: ImageView, state: ImageView.State?) {
        if (state != null) {
            view.state = state
        }
    }
}
