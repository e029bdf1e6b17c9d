/*
 * Extension functions that bind ImageLoader state callbacks to card views. RightImageCard and
 * GalleryCard report loading and errors through boolean properties, while BaseImageCard and
 * IconOutlineCard call methods. The URL helpers wrap the URL in a GlideUrlImageLoader and pass it
 * to the matching setImage function.
 */
package com.quarolor.android.safe

import com.quarolor.android.safe.card.BaseImageCard
import com.quarolor.android.safe.card.GalleryCard
import com.quarolor.android.safe.card.IconOutlineCard
import com.quarolor.android.safe.card.RightImageCard
import com.quarolor.android.safe.image.ImageLoader

fun RightImageCard.setImage(imageLoader: ImageLoader) =
    imageLoader.load {
    when (it) {
        is ImageLoader.State.Loading -> {
        showImageLoading = true
    }
    is ImageLoader.State.Error -> {
        // A supplied error drawable is shown as the image, and the error flag is set only when
        // none is given.
        it.errorDrawable?.let { errorDrawable ->
        image = errorDrawable
    } ?: run {
        showImageError = true
    }
    }
    is ImageLoader.State.Success -> {
        image = it.drawable
    }
}
}

/**
 * Builds a Glide-backed loader from the card's context and the URL, then hands it to
 * GalleryCard.setImage below.
 */
fun GalleryCard.setImageURL(url: String) =
    setImage(GlideUrlImageLoader(context, url))

fun RightImageCard.setImageUrl(url: String) =
    setImage(GlideUrlImageLoader(context, url))

fun BaseImageCard.setImage(imageLoader: ImageLoader) =
    imageLoader.load {
    when (it) {
        is ImageLoader.State.Loading -> {
        showImageLoading()
    }
    is ImageLoader.State.Error -> {
        // showImageError runs only when errorDrawable is null, because the let block yields Unit
        // otherwise.
        it.errorDrawable?.let { errorDrawable ->
            image = errorDrawable
        } ?:
        showImageError()
    }
    is ImageLoader.State.Success -> {
        image = it.drawable
    }
}
}

/**
 * Unlike the other cards, results and error drawables are assigned to icon rather than image.
 */
fun IconOutlineCard.setImage(imageLoader: ImageLoader) =
    imageLoader.load {
    when (it) {
        is ImageLoader.State.Loading -> {
            showImageLoading()
        }
        is ImageLoader.State.Error -> {
            it.errorDrawable?.let { errorDrawable ->
            icon = errorDrawable
        } ?:
            showImageError()
        }
        is ImageLoader.State.Success -> {
            icon = it.drawable
        }
    }
}

fun GalleryCard.setImage(imageLoader: ImageLoader) =
    imageLoader.load {
    when (it) {
        is ImageLoader.State.Loading -> {
        showImageLoading = true
    }
    is ImageLoader.State.Error -> {
        it.errorDrawable?.let { errorDrawable ->
            image = errorDrawable
        } ?: run {
        showImageError = true
    }
    }
    is ImageLoader.State.Success -> {
        image = it.drawable
    }
}
}
