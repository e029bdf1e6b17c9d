/*
 * Lays out a screen region as a full-width column: top content, then a row of left, middle, and
 * right slots, then bottom content. The middle slot (drawn with its top-right content by
 * ColumnWithTopRightSlot) and the right slot each report a ContentType through
 * ModifierLocalTypeProvider. The reports are kept in remembered state. Once both are known, a
 * Spacer sized by calculateHorizontalPadding goes between them. The middle slot's x offset within
 * the row is passed to dividerXcallback whenever it is positioned.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.modifier.modifierLocalProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The default is a TypeProvider with an empty block, so content that reports its type where
 * neither MainLayout slot provides a value has no effect.
 */
val ModifierLocalTypeProvider: ProvidableModifierLocal<TypeProvider> = modifierLocalOf { TypeProvider { } }

/**
 * Arranges the slots as follows:
 *
 *           |-----------------------------------------------------------------------------------|
 *           |                                   Top slot                                        |
 *           |-----------------------------------------------------------------------------------|
 *           | +-----------------+   |------------------------------------------------| ----+   |
 *           | |                 |   |                                                |     |   |
 *           | |                 |   |  +--------------------+                        |     |   |
 *           | |  Left slot      |   |  | Top right slot     |                        |     |   | Right slot
 *           | |                 |   |  +--------------------+                        |     |   |
 *           | |                 |   |                                                |     |   |
 *           | |                 |   |  Middle slot                                   |     |   |
 *           | +-----------------+   |                                                |     |   |
 *           |                       |------------------------------------------------| ----+   |
 *           |-----------------------------------------------------------------------------------|
 *           |                                   Bottom slot                                     |
 *           |-----------------------------------------------------------------------------------|
 *
 * The spacing between the middle and right slots depends on the [ContentType]s they report
 * through [ModifierLocalTypeProvider]; [dividerXcallback] receives the middle slot's x position.
 */
@Composable
fun MainLayout(
    modifier: Modifier = Modifier,
    top: @Composable () -> Unit = { },
    left: @Composable () -> Unit = { },
    middle: @Composable MainLayoutScope.() -> Unit = { },
    topRight: @Composable MainLayoutScope.() -> Unit = { },
    right: @Composable MainLayoutScope.() -> Unit = { },
    bottom: @Composable () -> Unit = { },
    contentPadding: PaddingValues = MainLayoutDefaults.contentPadding(),
    rightVerticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    dividerXcallback: (Float) -> Unit = {}
) {
    // The column takes the full available width but only as much height as its children need.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        top()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            left()

            // Both types start as null and survive recomposition; a slot writing its type here
            // triggers recomposition, which is what lets the Spacer below appear after the first
            // report.
            val middleContentType: MutableState<ContentType?> = remember { mutableStateOf(null) }
            val rightContentType: MutableState<ContentType?> = remember { mutableStateOf(null) }

            // weight(1f) lets the middle slot take whatever width remains after left, the Spacer
            // and the right Box are measured, since unweighted Row children are measured first.
            ColumnWithTopRightSlot(
                modifier = Modifier
                    .modifierLocalProvider(ModifierLocalTypeProvider) {
                        // Content inside the middle slot that reads this modifier local receives
                        // this provider, so its reported type lands in middleContentType rather
                        // than the right slot's state.
                        TypeProvider { type: ContentType -> middleContentType.value = type }
                    }
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .onGloballyPositioned { coordinates ->
                        dividerXcallback(coordinates.positionInParent().x)
                    },
                topRightContent = topRight,
                content = middle,
                contentPadding = contentPadding
            )

            // The gap is added only after both slots have reported; until then middle and right
            // sit directly next to each other. The lambda parameters here shadow the slot
            // parameters of the same names.
            middleContentType.value?.let { middle ->
                rightContentType.value?.let { right ->
                    Spacer(modifier = Modifier.width(calculateHorizontalPadding(middle, right)))
                }
            }
            // Aligned inside the row's height by rightVerticalAlignment, which defaults to
            // centering the right slot against the tallest child.
            Box(
                modifier = Modifier
                    .modifierLocalProvider(ModifierLocalTypeProvider) {
                        TypeProvider { type: ContentType -> rightContentType.value = type }
                    }
                    .align(rightVerticalAlignment),
                contentAlignment = Alignment.TopStart
            ) {
                // The right slot is invoked with the MainLayoutScope object itself as its
                // receiver.
                MainLayoutScope.right()
            }
        }

        bottom()
    }
}

/**
 * Branch order decides the result. Solid with Solid gives 16dp. Spacious with Solid gives 12dp in
 * either order. The fourth branch is only reached once those mixed cases are excluded, so Spacious
 * with Spacious, or Spacious with any other type, gives 8dp. Any remaining pair that has no
 * Spacious and is not both Solid gives 12dp.
 */
fun calculateHorizontalPadding(firstType: ContentType, secondType: ContentType): Dp {
    return if (firstType == ContentType.Solid && secondType == ContentType.Solid) {
        16.dp
    } else if (firstType == ContentType.Spacious && secondType == ContentType.Solid) {
        12.dp
    } else if (firstType == ContentType.Solid && secondType == ContentType.Spacious) {
        12.dp
    } else if (firstType == ContentType.Spacious || secondType == ContentType.Spacious) {
        8.dp
    } else {
        12.dp
    }
}
