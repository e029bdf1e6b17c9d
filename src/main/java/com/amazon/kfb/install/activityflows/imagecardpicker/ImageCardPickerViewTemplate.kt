/*
 * Renders a picker screen inside the standard scaffold and toolbar: a description area, an
 * optional search field, a divider, then a shadowed lazy list of image cards.
 * ImageCardPickerScreen holds the search text as remembered state and filters the items with the
 * caller's predicate. It passes the result to ImageCardPickerListStandalone. That function turns
 * each item's composables and click handler into one ImageCard.
 */
package com.amazon.kfb.install.activityflows.imagecardpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.card.ImageCard
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.shadow.LazyColumnWithShadow
import com.quarolor.android.safex.base.textfield.TextField

/**
 * Image Card Picker Template - Layout Template
 * ============================================
 *
 * This object encapsulates all logic needed to implement an image card picker view. The layout
 * shown is an app bar with a title, followed by a description area, an optional search text box
 * and a single column of image cards.
 *
 * This template is built to handle the following requirements:
 *  - Search: feature can be added/removed
 *  - Single column of cards: renders in a single column with items located at the top of the
 *    screen (i.e. no centering)
 */
object ImageCardPickerViewTemplate {

    /**
     * The three composable slots become the card's title, subtext and image, and onClick goes
     * straight to the card; neither function here reads key.
     */
    open class ImageCardPickerViewItem<T>(
        val key: T,
        val textComposable: @Composable () -> Unit,
        val subTextComposable: @Composable () -> Unit,
        val imageGetter: @Composable () -> Unit,
        val onClick: () -> Unit
    )

    private val items = listOf(
        ImageCardPickerViewItem<Any>(
            "Key",
            {},
            {},
            {}
        ) {
            // No-op
        },
        ImageCardPickerViewItem<Any>(
            "Key2",
            {},
            {},
            {}
        ) {
            // No-op
        }
    )

    @Composable
    fun ImageCardPickerListStandalone(items: List<ImageCardPickerViewItem<*>>) {
        // The list state is remembered, so the scroll position survives recomposition.
        val state = rememberLazyListState()
        LazyColumnWithShadow(
            state = state
        ) {
            // Index is the position in the list passed in, which may already be filtered. For
            // example, if the first of three items is filtered out, the former second item gets
            // the tag "card0". Bottom padding is not set, so the gap between cards comes from the
            // next card's top padding.
            itemsIndexed(items) { index, item ->
                ImageCard(
                    testTag = "card$index",
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.spacing_0_75x),
                            top = dimensionResource(R.dimen.spacing_0_75x),
                            end = dimensionResource(R.dimen.spacing_0_75x)
                        ),
                    title = item.textComposable,
                    subText = item.subTextComposable,
                    image = item.imageGetter,
                    onClick = item.onClick
                )
            }
        }
    }

    @Composable
    fun <T> ImageCardPickerScreen(
        getToolbarTitleComposable: @Composable () -> String?,
        showMenu: () -> Unit,
        navigateBack: () -> Unit,
        descriptionArea: (@Composable () -> Unit),
        items: List<ImageCardPickerViewItem<T>>,
        searchFilter: ((item: ImageCardPickerViewItem<T>, filter: String) -> Boolean)? = null,
    ) {
        // Starts empty and lives only as long as this composable stays in the composition.
        var searchText by remember { mutableStateOf("") }
        // The filter runs again only when items or searchText changes. searchFilter is not a key,
        // so a new lambda with the same items and text keeps the earlier result.
        val shownItems = remember(items, searchText) {
            items.filter {
                // With no filter every item is shown. Otherwise the predicate also gets the empty
                // string, and it alone decides whether an empty search shows everything.
                searchFilter?.invoke(it, searchText) ?: true

            }
        }

        // An empty buttonModule gives this screen no button content.
        DefaultScaffoldAndToolbarStandalone(
            getToolbarTitleComposable = getToolbarTitleComposable,
            showMenu = showMenu,
            navigateUp = navigateBack,
            buttonModule = {}
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                descriptionArea()

                // The field appears only when a filter exists, so with a null filter searchText
                // stays empty and unused.
                if (searchFilter != null) {
                    TextField(
                        "Search",
                        placeholder = stringResource(R.string.search),
                        text = searchText,
                        onValueChange = {
                            searchText = it
                        }
                    )
                }

                Divider()

                // Receives the filtered list, not the full items.
                ImageCardPickerListStandalone(shownItems)
            }
        }
    }

}
