/*
 * Draws the sign-in prompt screen: a standalone scaffold whose toolbar title comes from the
 * caller, with a Help action and a sticky primary button that triggers sign-in. The body is a
 * vertically scrolling column holding the logo, a large sign-in heading and a callout card. Every
 * user action arrives as a callback, so the view keeps no state of its own beyond its scroll
 * position.
 */
package com.amazon.kfb.install.activityflows.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.card.CalloutCard

@Composable
@Suppress("LongParameterList")
fun WebSignInPromptComposeView(
    onSignInClick: () -> Unit,
    logoClickable: Boolean = false,
    onLogoClick: () -> Unit = {},
    getToolbarTitleComposable: @Composable () -> String,
    onHelpClicked: () -> Unit,
) {
    // Passes null for navigateUp and an empty showMenu lambda; the Help text button is the only
    // toolbar action this screen adds.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable = { getToolbarTitleComposable() },
        showMenu = {},
        navigateUp = null,
        buttonModule = {
            StickyButtonModule {
                ButtonModule.ButtonBackgroundPrimary(
                    "signIn",
                    onClick = onSignInClick,
                    text = stringResource(id = R.string.proceed_to_sign_in),
                )
            }
        },
        toolbarActions = {
            TextButton(
                testTag = "helpButton",
                onClick = onHelpClicked,
                text = stringResource(R.string.help),
            )
        },
    ) {
        // rememberScrollState keeps the scroll offset across recompositions, so content taller
        // than the screen stays scrollable without jumping back to the top.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val logo = painterResource(id = R.drawable.ic_amazon_key_for_business_logo_black)
            val logoDescription = stringResource(R.string.kfb_logo_header)
            // The clickable modifier is chained in only when logoClickable is true; with the
            // default false, onLogoClick is never attached and taps on the logo do nothing.
            Image(
                painter = logo,
                contentDescription = logoDescription,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .then(
                        if (logoClickable) Modifier.clickable(onClick = { onLogoClick() }) else Modifier
                    ),
            )
            val signInText = stringResource(R.string.sign_in)
            Text(
                text = signInText,
                modifier = Modifier.padding(start = 24.dp, top = 48.dp),
                style = MaterialTheme.typography.titleLarge,
            )

            // The icon and title slots are given empty lambdas, so this card renders no icon or
            // title content of its own.
            CalloutCard(
                "calloutCard",
                modifier = Modifier.padding(24.dp),
                icon = { },
                title = {},
            )
        }
    }
}
