/*
 * Lets the caller pick one entry from a list passed in the launching intent, and returns the
 * choice as an activity result. The companion's createIntent writes the extras, and the
 * Koin-provided view model is built from those same extras. Row clicks, search text, the save menu
 * and the back button are forwarded to the view model, which answers through events handled in
 * observeEvents. ItemSelected sets RESULT_OK with the chosen item and custom flag,
 * SelectionCancelled sets RESULT_CANCELED, and both finish the activity. The companion readers
 * then pull the result back out of the returned intent.
 */
package com.amazon.kfb.install.activityflows.basiclonglistpicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.databinding.ActivityBasicLongListPickerBinding
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.SaveMenuHelperInterface
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Displays the items passed as BasicLongListPickerViewModel.ItemsPayload(items) in the extra field "items" of the intent
 * passed into this activity, with an optional search box, optional custom value entry, and a pre-selected item
 * (or none selected). Start this activity for a result: the selection is passed back through setResult.
 */
open class BasicLongListPickerActivity : LeoAbstractXmlBaseActivity<ActivityBasicLongListPickerBinding>(),
    SaveMenuHelperInterface, OnPrimaryButtonClickListener {
    override val layoutId = R.layout.activity_basic_long_list_picker
    override val logTag = BasicLongListPickerActivity::class.java.simpleName
    /**
     * The whole extras bundle is passed as the single Koin parameter, or an empty Bundle when the
     * intent has none, so the view model reads the same keys that createIntent writes.
     */
    override val viewModel: BasicLongListPickerViewModel by viewModel {
        val params = intent?.extras ?: Bundle()
        parametersOf(params)
    }

    override fun getToolbarTitle(): String? = intent.getStringExtra("toolbar_title")

    override fun getToolbar(): Toolbar = binding.basicLongListPickerToolbar

    /**
     * The choice follows the show_save_menu extra as exposed by the view model.
     */
    override fun getMenuResId(): Int? {
        return if (viewModel.showSaveMenu) {
            R.menu.menu_save
        } else {
            R.menu.menu_default
        }
    }

    /**
     * The save item's enabled state tracks the adapter's selection state.
     */
    override fun getSaveEnabledData(): LiveData<Boolean> {
        return adapter.selectionStateLive
    }

    override fun onSaveRequested() {
        viewModel.submitSelection(adapter.selectedItem)
    }

    /**
     * Lazy, so it is built on first use from the view model's custom-selection flag;
     * onSaveRequested is its save callback and row clicks go through the overridable
     * selectPosition.
     */
    private val adapter: RadioGroupAdapter by lazy { RadioGroupAdapter(viewModel.allowCustomSelection,
        ::onSaveRequested) { selectPosition(it) }
    }

    /**
     * Open so subclasses can change what a row click does; by default the position is recorded in
     * the view model.
     */
    protected open fun selectPosition(position: Int) {
        viewModel.selectPosition(position)
    }

    /**
     * Super is not called, so back does not finish here; the activity finishes only when an
     * observed event calls finish.
     */
    override fun onBackPressed() {
        viewModel.onConfirmSelection(adapter.selectedItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recycler view is set up first so the adapter holds the full list before any search
        // filtering replaces it.
        setupRecyclerView()
        setupSearchView()
        observeEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val value = super.onCreateOptionsMenu(menu)
        bindSaveMenu(menu, this)
        return value
    }

    override fun onOptionsItemSelected(item: MenuItem) = onSaveMenuItemSelected(item) { super.onOptionsItemSelected(item) }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only this dialog id is acted on; any other id is ignored.
        when (dialogId) {
            // Confirming this dialog cancels the selection
            97816 -> viewModel.cancelSelection()
        }
    }

    private fun setupRecyclerView() {
        binding.basicLongListPickerRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.basicLongListPickerRecyclerView.adapter = adapter
        // Starts with the view model's list including any custom entry; later filteredItems
        // emissions replace it.
        adapter.setItems(viewModel.itemsWithCustom)
        // A missing extra or the default -1 leaves nothing selected; for example,
        // preSelectedItemIndex 2 in createIntent selects the third row.
        val preSelectedIndex = intent.getIntExtra("pre_selected_item_index", -1)
        if (preSelectedIndex >= 0) {
            adapter.selectPosition(preSelectedIndex)
        }
        viewModel.filteredItems.observe(this) { items -> adapter.setItems(items) }
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because filtering already runs on every text change.
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is mapped to an empty filter string.
                viewModel.setFilterText(newText ?: "")
                return true
            }
        })
    }

    private fun showAbandonChangesDialog() {
        DialogUtils.showLeaveWithoutSavingDialog(this)
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event ->
            val eventData = event.getEventIfNotHandled()
            // Events whose data comes back null are skipped.
            eventData?.let {
                when (it) {
                    is BasicLongListPickerEvent.ItemSelected -> {
                        val intent = Intent().apply {
                            // Read back by getSerializedOutput and getSelectedItem under this same
                            // key.
                            putExtra("serialized_output", it.output)
                            // Read back by wasCustomValueSelected.
                            putExtra("user_selected_custom_value", it.customItemSelected)
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    is BasicLongListPickerEvent.ConfirmAbandonChanges -> {
                        showAbandonChangesDialog()
                    }
                    is BasicLongListPickerEvent.SelectionCancelled -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Extracts the payload of type T from a result Intent of this activity.
         * Only works when the PickerItem emitted was of PickerItemWithPayload type; otherwise returns null.
         */
        fun <T : Serializable> getSerializedOutput(intent: Intent): T? {
            // On Android 13 and later the class-typed getSerializableExtra is used, and on older
            // versions the deprecated untyped one. The outer cast gives null when the extra is
            // missing or is not a PickerItemWithPayload.
            val serializedOutput: BasicLongListPickerViewModel.PickerItemWithPayload<T>? = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "serialized_output",
                    BasicLongListPickerViewModel.PickerItemWithPayload::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("serialized_output") as? BasicLongListPickerViewModel.PickerItemWithPayload<T>)
            }) as? BasicLongListPickerViewModel.PickerItemWithPayload<T>
            return serializedOutput?.payload
        }

        /**
         * Extracts the value of the selected BasicLongListPickerViewModel.PickerItem from a result Intent of this activity.
         */
        fun getSelectedItem(intent: Intent): String? {
            // Uses the same version split as getSerializedOutput; returns null when no
            // serialized_output extra is present.
            val pickerItem: BasicLongListPickerViewModel.PickerItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("serialized_output", BasicLongListPickerViewModel.PickerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra("serialized_output") as? BasicLongListPickerViewModel.PickerItem)
            }
            return pickerItem?.value
        }

        /**
         * Helper function to extract the boolean indicating if the result was a custom value selection from a
         * result Intent of this activity.
         */
        fun wasCustomValueSelected(intent: Intent): Boolean {
            // Defaults to false when the extra is absent, as on a cancelled result.
            return intent.getBooleanExtra("user_selected_custom_value", false)
        }

        /**
         * Each parameter becomes one extra under a fixed key read by the activity or the view
         * model. The default preSelectedItemIndex of -1 means no pre-selection, and both
         * description ids default to the empty_string resource.
         */
        fun createIntent(context: Context, toolbarTitle: String, items: List<BasicLongListPickerViewModel.PickerItem>,
                         allowCustomSelection: Boolean = false, customSelectionItemName: String = context.getString(R.string.custom),
                         useSearch: Boolean = false, searchTextEntryHint: String = "", preSelectedItemIndex: Int = -1,
                         descriptionTitleResourceId: Int = R.string.empty_string, descriptionMessageResourceId: Int = R.string.empty_string,
                         showContinueButton: Boolean = false, showSaveMenu: Boolean = true): Intent {
            return Intent(context, BasicLongListPickerActivity::class.java).apply {
                putExtra("toolbar_title", toolbarTitle)
                putExtra("items", BasicLongListPickerViewModel.ItemsPayload(items))
                putExtra("allow_custom_selection", allowCustomSelection)
                putExtra("custom_selection_item_name", customSelectionItemName)
                putExtra("use_search", useSearch)
                putExtra("search_text_entry_hint", searchTextEntryHint)
                putExtra("pre_selected_item_index", preSelectedItemIndex)
                putExtra("description_title_resource_id", descriptionTitleResourceId)
                putExtra("description_message_resource_id", descriptionMessageResourceId)
                putExtra("show_continue_button", showContinueButton)
                putExtra("show_save_menu", showSaveMenu)
            }
        }
    }
}
