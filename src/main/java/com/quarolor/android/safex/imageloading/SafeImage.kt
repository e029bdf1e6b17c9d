/*
 * Loads an image from a URL with Coil and hands it to the state-based SafeImage overload from the
 * base image package. Each loading, success and error event of the painter is also passed to the
 * optional onState callback. A reload click bumps a counter that is set on the request as a
 * parameter, and then runs the caller's onReloadClick.
 */
package com.quarolor.android.safex.imageloading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.image.SafeImage
import com.quarolor.android.safex.base.image.SafeImageDefaults

@Composable
fun SafeImage(
    testTag: String,
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageRequestBuilder: ImageRequest.Builder.() -> ImageRequest.Builder = { this },
    contentScale: ContentScale = ContentScale.Fit,
    aspectRatio: SafeImage.AspectRatio = SafeImage.AspectRatio.R16_9,
    shape: Shape = RectangleShape,
    onReloadClick: () -> Unit = {},
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
) {
    // Bumped on each reload click; being part of the request, it makes the image load again.
    val retryHash = remember { mutableIntStateOf(0) }

    // The caller's imageRequestBuilder runs after the URL and retry parameter are set, so its
    // settings are applied on top of them.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest
            .Builder(LocalContext.current)
            .data(imageUrl)
            .setParameter("retry_hash", retryHash.intValue)
            .imageRequestBuilder()
            .build(),
        placeholder = SafeImageDefaults.loadingPlaceholder(),
        error = SafeImageDefaults.errorPlaceholder(),
        onLoading = { state -> onState?.invoke(state) },
        onSuccess = { state -> onState?.invoke(state) },
        onError = { state -> onState?.invoke(state) },
        contentScale = contentScale,
    )

    // Only Error maps to the error state; Empty, Loading and Success all pass the painter on,
    // which then draws the loading placeholder until the image arrives.
    SafeImage(
        testTag,
        when (painter.state) {
            is AsyncImagePainter.State.Error -> SafeImage.State.Error
            else -> SafeImage.State.Success(painter)
        },
        if (contentDescription != null && painter.state is AsyncImagePainter.State.Loading) {
            // A description such as "Logo" gets the loading string appended after a comma while
            // loading, and a null description stays null.
            contentDescription + ", " + stringResource(R.string.safex_a11y_image_loading)
        } else {
            contentDescription
        },
        modifier,
        contentScale,
        aspectRatio,
        shape,
        {
            // The counter goes up first, for example from 0 to 1, and only then is the caller's
            // callback invoked.
            retryHash.intValue++
            onReloadClick()
        },
    )
}
