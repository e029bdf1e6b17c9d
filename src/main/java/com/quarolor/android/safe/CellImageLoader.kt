/*
 * Extension functions connect an ImageLoader's state callbacks to the icon and image slots of the
 * cell views. Icon slots go through loadIcon, which ignores Loading and hands over the success or
 * error drawable. Image slots map Loading to a loading indicator and Success to the drawable. On
 * Error they either show the error drawable or fall back to an error indicator. The URL setters
 * wrap the url in a GlideUrlImageLoader, and ImageCardCell forwards to its inner view.
 */
package com.quarolor.android.safe

import android.graphics.drawable.Drawable
import com.quarolor.android.safe.card.ImageCardCell
import com.quarolor.android.safe.cell.HistoryCell
import com.quarolor.android.safe.cell.IconCell
import com.quarolor.android.safe.cell.ImageActionCell
import com.quarolor.android.safe.cell.ImageIconCell
import com.quarolor.android.safe.cell.RightImageFlatCell
import com.quarolor.android.safe.cell.RoundButtonCell
import com.quarolor.android.safe.cell.SliderCell
import com.quarolor.android.safe.cell.ToggleCell
import com.quarolor.android.safe.cell.ValueProminentCell
import com.quarolor.android.safe.image.ImageLoader

/**
 * Because Loading is a no-op, the slot keeps its previous drawable until a result arrives. On
 * Error the errorDrawable is nullable and is passed on unchanged, so consumeDrawable may receive
 * null.
 */
fun ImageLoader.loadIcon(consumeDrawable: (Drawable?) -> Unit) {
    load {
        when (it) {
            // Loading state leaves the current icon untouched
            is ImageLoader.State.Loading -> Unit
            is ImageLoader.State.Error -> consumeDrawable(it.errorDrawable)
            is ImageLoader.State.Success -> consumeDrawable(it.drawable)
        }
    }
}

fun ImageIconCell.setAdditionalRightIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { additionalRightIcon = it }
}

/**
 * Unlike setImage, both snapshot setters ignore errorDrawable entirely. Every Error shows the
 * error state.
 */
fun HistoryCell.setAdditionalSnapshot(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showAdditionalSnapshotLoading()
                is ImageLoader.State.Error -> showAdditionalSnapshotError()
                is ImageLoader.State.Success -> additionalSnapshot = it.drawable
            }
        }
    }
}

fun ImageActionCell.setIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { icon = it }
}

/**
 * On Error a present errorDrawable is shown as the image, and showImageError runs only when
 * errorDrawable is null.
 */
fun ImageActionCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading()
                is ImageLoader.State.Error -> it.errorDrawable?.let { setImage(it) } ?: showImageError()
                is ImageLoader.State.Success -> setImage(it.drawable)
            }
        }
    }
}

/**
 * The url goes through the RightImageFlatCell.setImage extension below, so it gets the same
 * loading and error handling.
 */
fun RightImageFlatCell.setImageUrl(url: String) {
    setImage(GlideUrlImageLoader(context, url))
}

fun SliderCell.setLabelIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { labelIcon = it }
}

fun ImageIconCell.setRightIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { rightIcon = it }
}

/**
 * This maps the three states to the right-image slot's own loading, error and image members. Any
 * errorDrawable is dropped in favour of showRightImageError.
 */
fun ImageActionCell.setRightImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showRightImageLoading()
                is ImageLoader.State.Error -> showRightImageError()
                is ImageLoader.State.Success -> rightImage = it.drawable
            }
        }
    }
}

fun SliderCell.setSliderIconEnd(imageLoader: ImageLoader) {
    imageLoader.loadIcon { sliderIconEnd = it }
}

fun SliderCell.setSliderIconStart(imageLoader: ImageLoader) {
    imageLoader.loadIcon { sliderIconStart = it }
}

fun HistoryCell.setSnapshot(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showSnapshotLoading()
                is ImageLoader.State.Error -> showSnapshotError()
                is ImageLoader.State.Success -> snapshot = it.drawable
            }
        }
    }
}

fun ToggleCell.setIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { icon = it }
}

/**
 * The fallback writes the errorDrawable into the icon property, not an image setter. Only a null
 * errorDrawable reaches showImageError(true).
 */
fun ImageIconCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading()
                is ImageLoader.State.Error -> it.errorDrawable?.let { icon = it } ?: showImageError(true)
                is ImageLoader.State.Success -> icon = it.drawable
            }
        }
    }
}

fun ValueProminentCell.setIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { icon = it }
}

fun ToggleCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading()
                is ImageLoader.State.Error -> it.errorDrawable?.let { setImage(it) } ?: showImageError()
                is ImageLoader.State.Success -> setImage(it.drawable)
            }
        }
    }
}

fun HistoryCell.setIcon(imageLoader: ImageLoader) {
    imageLoader.loadIcon { icon = it }
}

/**
 * IconCell routes both the success and error drawables through setIcon.
 */
fun IconCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading()
                is ImageLoader.State.Error -> it.errorDrawable?.let { setIcon(it) } ?: showImageError()
                is ImageLoader.State.Success -> setIcon(it.drawable)
            }
        }
    }
}

fun RoundButtonCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading()
                is ImageLoader.State.Error -> it.errorDrawable?.let { icon = it } ?: showImageError()
                is ImageLoader.State.Success -> icon = it.drawable
            }
        }
    }
}

/**
 * This cell exposes loading and error as boolean properties rather than methods, so each state is
 * a property write. The run block is needed so that the assignment can follow the elvis operator.
 */
fun RightImageFlatCell.setImage(imageLoader: ImageLoader) {
    imageLoader.apply {
        load {
            when (it) {
                is ImageLoader.State.Loading -> showImageLoading = true
                is ImageLoader.State.Error -> it.errorDrawable?.let { image = it } ?: run { showImageError = true }
                is ImageLoader.State.Success -> image = it.drawable
            }
        }
    }
}


/**
 * Kotlin picks the setImage extension that matches the static type of view.
 */
fun ImageCardCell.setImage(imageLoader: ImageLoader) {
    view.setImage(imageLoader)
}
