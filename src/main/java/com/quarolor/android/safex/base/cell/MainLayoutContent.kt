/*
 * Supplies the main-layout slot of a cell by emitting, in order, a title-and-value cluster, an
 * optional subtext and an optional text button inside the given MainLayoutScope. Every input is
 * held as a data class property, so two instances compare equal when all fields are equal.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButton
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.state.EnabledState

private data class MainLayoutContent(
    val value: String?,
    val subText: TextCallback?,
    val action: String?,
    val onActionClick: () -> Unit,
    val actionEnabledState: EnabledState,
    val actionColors: ButtonColors,
    val titleText: MutableState<String?>,
    val title: TextCallback?,
    val valueTextStyle: TextStyle
) : @Composable MainLayoutScope.() -> Unit {

    @Composable
    override operator fun invoke(mainLayout: MainLayoutScope) {
        // isNotEmpty uses the same null-or-empty test as ValueTextContent, so when it is false the
        // value text is not drawn either.
        TitleAndValue(
            title = RememberedTitle(titleText, title),
            value = ValueTextContent(value, valueTextStyle),
            isNotEmpty = !value.isNullOrEmpty(),
            modifier = with(mainLayout) {
                // The cluster and the action button are both placed as Compact content; only the
                // cluster gets the text_cluster tag through the layout modifier.
                Modifier.mainLayoutContent(
                    type = ContentType.Compact,
                    testTag = "text_cluster"
                )
            }
        )
        // Subtext is emitted only when a callback was given, and CellSubtext receives the layout
        // scope so it can place itself.
        subText?.also { CellSubtext(mainLayout, it) }
        // A null action leaves out the button entirely, and onActionClick, actionEnabledState and
        // actionColors then go unused.
        action?.also {
            TextButton(
                testTag = "IconValueCell:action-button",
                onClick = onActionClick,
                text = it,
                modifier = with(mainLayout) {
                    Modifier.mainLayoutContent(
                        type = ContentType.Compact
                    )
                },
                enabledStateProvider = actionEnabledState,
                colors = actionColors
            )
        }
    }
}
