package com.quarolor.android.safex.base.feedback.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.button.MainButtonBackgroundNegative
import com.quarolor.android.safex.base.button.MainButtonBackgroundPrimary
import com.quarolor.android.safex.base.button.MainButtonForegroundNegative
import com.quarolor.android.safex.base.button.MainButtonForegroundPrimary
import com.quarolor.android.safex.base.internal.LocalSubTitleTextProvider
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider

import unnamed.AppTheme

object Dialog {

    object Tags {
        const val Dialog = "Dialog"
        const val PrimaryButton = "PrimaryButton"
        const val SecondaryButton = "SecondaryButton"
    }

    @Composable
    fun Icon(painter: Painter, modifier: Modifier = Modifier, tint: Color = AppTheme.colors.primaryBase, contentDescription: String? = null) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Fixed 40dp gap above the icon. The caller's modifier reaches only the icon, not this
            // spacer or the column.
            Spacer(Modifier.size(40.dp))
            androidx.compose.material.Icon(painter = painter, contentDescription = contentDescription, modifier = modifier.size(72.dp), tint = tint)
        }
    }

    @Composable
    fun Image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // Height follows width at 1920:1080, i.e. 16:9, so a 360dp-wide image is 202.5dp tall. The
        // default Crop scale fills that box and trims overflow instead of letterboxing.
        androidx.compose.foundation.Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1_920f / 1_080f),
            contentScale = contentScale
        )
    }

    /**
     * The caller's modifier comes before fillMaxWidth, so the button always spans the available
     * width.
     */
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.PrimaryButton) {
        MainButtonBackgroundPrimary(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * The default tag is the same as PrimaryButton's, so tests can't tell the two apart unless a
     * testTag is passed.
     */
    @Composable
    fun PrimaryButtonNegative(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.PrimaryButton) {
        MainButtonBackgroundNegative(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    @Composable
    fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.SecondaryButton) {
        MainButtonForegroundPrimary(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    /**
     * Shares SecondaryButton's default tag.
     */
    @Composable
    fun SecondaryButtonNegative(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String = Tags.SecondaryButton) {
        MainButtonForegroundNegative(
            testTag,
            onClick,
            text,
            modifier.fillMaxWidth()
        )
    }

    @Composable
    fun SubText(text: String, modifier: Modifier = Modifier) = with(text) {
        // Runs on every composition of SubText, so the provider may receive the same text several
        // times.
        LocalSubTitleTextProvider.current.sendText(this)
        Text(text = this, modifier = modifier)
    }

    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) = with(text) {
        // Runs on every composition of Title, so the provider may receive the same text several
        // times.
        LocalTitleTextProvider.current.sendText(this)
        Text(text = this, modifier = modifier)
    }
}
