package com.amazon.kfb.install.activityflows.base.photos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.amazon.kfb.install.activityflows.base.photos.AbstractInstallationPhotosViewModel.AddPhotoItemState
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.shadow.LazyColumnWithShadow
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled

@Composable
fun InstallationPhotosView(
    getToolbarTitleComposable: @Composable () -> Unit,
    showMenu: () -> Unit, navigateBack: () -> Unit,
    uiState: AddPhotoItemState, onDoneClicked: () -> Unit,
    onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
    cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
) {
    // The photo list scrolls inside its own lazy column, so the scaffold itself is set not to
    // scroll.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable, showMenu, navigateBack,
        footerContent = { StickyDoneBar(uiState, onDoneClicked) },
        isScrollable = false,
    ) {
        PhotoList(uiState, cellHeaderStringGetter, onPhotoItemClicked)
    }
}

@Composable
private fun StickyDoneBar(state: AddPhotoItemState, onDoneClicked: () -> Unit) {
    StickyButtonModule {
        DoneButton(state, onDoneClicked)
    }
}

@Composable
private fun ColumnScope.DoneButton(state: AddPhotoItemState, onDoneClicked: () -> Unit) {
    // Done stays disabled until every mandatory photo item is complete. Optional items never block
    // it.
    ButtonModule.ButtonBackgroundPrimary(
        "DONE", onDoneClicked, stringResource(R.string.done),
        state = if (state.isMandatoryComplete) Enabled else Disabled
    )
}

@Composable
private fun PhotoList(
    state: AddPhotoItemState, cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
    onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
) {
    // The description and divider sit outside the lazy column, so they stay fixed while only the
    // photo cells scroll.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DescriptionArea(
            "descriptionArea",
            title = { Text(stringResource(R.string.installation_photos_title)) },
            description = { Text(stringResource(R.string.installation_photos_description)) },
        )
        Divider()
        // The list state is remembered so the scroll position survives recomposition.
        LazyColumnWithShadow(lazyListState = rememberLazyListState()) {
            addPhotoItems(state, onPhotoItemClicked, cellHeaderStringGetter)
        }
    }
}

private fun LazyListScope.addPhotoItems(
    state: AddPhotoItemState, onPhotoItemClicked: (photoItem: UnifiedAddPhotoItem) -> Unit,
    cellHeaderStringGetter: (photoItem: UnifiedAddPhotoItem) -> String,
) {
    // Each cell's click lambda is remembered per item and callback, so recomposition reuses it
    // until either changes. Cell edges come from the index. With 3 items, index 0 is top, index 2
    // is bottom and has no divider. A single item is both top and bottom. An empty list shows no
    // cells.
    itemsIndexed(state.itemStates) { index, item ->
        IconValueCell("item$index",
            title = { Text(cellHeaderStringGetter(item)) },
            value = {
                Text(stringResource(if (item.isCompleted) R.string.complete else R.string.incomplete))

            }, isTop = index == 0, isBottom = index == state.itemStates.size - 1, showDivider = index != state.itemStates.size - 1,
            onClick = remember(onPhotoItemClicked, item) { { onPhotoItemClicked(item) } },
        )
    }
}
