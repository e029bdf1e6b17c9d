/*
 * Turns an image URL into a Compose Painter through Coil, pairing each request with the loading
 * and error placeholders from one UI component's defaults object. Every function is a thin wrapper
 * around rememberAsyncImagePainter, so it can only be called from composition. Coil loads the
 * image asynchronously, and the returned painter shows the loading placeholder first, then the
 * image, or the error placeholder if the request fails.
 */
package com.quarolor.android.safex.imageloading

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.quarolor.android.safex.base.area.DescriptionAreaDefaults
import com.quarolor.android.safex.base.card.IconOutlineCardDefaults
import com.quarolor.android.safex.base.card.ImageCardDefaults
import com.quarolor.android.safex.base.cell.ImageActionCellDefaults
import com.quarolor.android.safex.base.cell.ImageIconCellDefaults
import com.quarolor.android.safex.base.cell.RoundButtonCellDefaults
import com.quarolor.android.safex.base.cell.ToggleCellDefaults
import com.quarolor.android.safex.base.feedback.dialog.DialogDefaults

import coil.compose.rememberAsyncImagePainter

/**
 * Stateless holder, so callers use the functions directly on the object, for example
 * CoilUrlPainter.imageCardPainter(url).
 */
object CoilUrlPainter {

    @Composable
    fun descriptionAreaPainter(url: String): Painter {
        // The arguments are positional in Coil's order of model, placeholder, error, so swapping
        // the two defaults calls would show the failure image while loading.
        return rememberAsyncImagePainter(
            url,
            DescriptionAreaDefaults.loadingPlaceholder(),
            DescriptionAreaDefaults.errorPlaceholder()
        )
    }

    @Composable
    fun iconOutlineCardPainterMedium(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            IconOutlineCardDefaults.loadingPlaceholderMedium(),
            IconOutlineCardDefaults.errorPlaceholderMedium()
        )
    }

    //region Image Action Cell

    @Composable
    fun imageActionCellPainter(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            ImageActionCellDefaults.loadingPlaceholder(),
            ImageActionCellDefaults.errorPlaceholder()
        )
    }

    @Composable
    fun imageActionCellRightImagePainter(url: String): Painter {
        // The right-hand image of the cell has its own placeholder pair, separate from the main
        // cell image above.
        return rememberAsyncImagePainter(
            url,
            ImageActionCellDefaults.loadingPlaceholderRightImage(),
            ImageActionCellDefaults.errorPlaceholderRightImage()
        )
    }

    //endregion

    @Composable
    fun imageCardPainter(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            ImageCardDefaults.loadingPlaceholder(),
            ImageCardDefaults.errorPlaceholder()
        )
    }

    @Composable
    fun imageDialogPainter(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            DialogDefaults.loadingPlaceholder(),
            DialogDefaults.errorPlaceholder()
        )
    }

    @Composable
    fun imageIconCellPainter56x56(url: String): Painter {
        // The size in the function name picks the matching placeholder pair, so a 72x72 cell
        // should use the next function instead.
        return rememberAsyncImagePainter(
            url,
            ImageIconCellDefaults.loadingPlaceholder56x56(),
            ImageIconCellDefaults.errorPlaceholder56x56()
        )
    }

    @Composable
    fun imageIconCellPainter72x72(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            ImageIconCellDefaults.loadingPlaceholder72x72(),
            ImageIconCellDefaults.errorPlaceholder72x72()
        )
    }

    @Composable
    fun roundButtonCellPainter(url: String): Painter {
        return rememberAsyncImagePainter(
            url,
            RoundButtonCellDefaults.loadingPlaceholder(),
            RoundButtonCellDefaults.errorPlaceholder()
        )
    }

    @Composable
    fun toggleCellPainter(url: String): Painter {
        // The painter is remembered across recompositions, and a new URL passed here makes Coil
        // start a new request.
        return rememberAsyncImagePainter(
            url,
            ToggleCellDefaults.loadingPlaceholder(),
            ToggleCellDefaults.errorPlaceholder()
        )
    }
}
