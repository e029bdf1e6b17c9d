/*
 * Hosts the form for entering a custom make and model, backed by
 * CustomAccessControlSystemViewModel. The launch extras are passed to the view model factory, so
 * type info added by createIntent can prefill the fields. The save menu item is bound to the view
 * model's canSave LiveData, and picking it calls save(). The view model answers with a
 * SavedButtonClicked event, which this activity returns as a RESULT_OK with the type info under
 * the same extra key before it finishes. The soft keyboard is closed whenever the activity pauses.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.databinding.ActivityCustomAccessControlSystemBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.SaveMenuHelperInterface
import com.amazon.kfb.install.data.proguardexempt.event.Event
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CustomAccessControlSystemActivity :
    LeoAbstractXmlBaseActivity<ActivityCustomAccessControlSystemBinding>(),
    SaveMenuHelperInterface {

    override val logTag = "CustomAccessControlSystemActivity"
    override val layoutId: Int = R.layout.activity_custom_access_control_system
    /**
     * The view model's canSave LiveData is handed to the save menu logic here.
     */
    override fun getSaveEnabledData() = viewModel.canSave
    override fun onSaveRequested() = viewModel.save()
    override fun onSaveMenuItemSelected(
        item: MenuItem,
        clickAction: () -> Boolean
    ) = super<SaveMenuHelperInterface>.onSaveMenuItemSelected(item, clickAction)

    override fun bindSaveMenu(menu: Menu, owner: LifecycleOwner) = super<SaveMenuHelperInterface>.bindSaveMenu(menu, owner)

    override fun getMenuResId(): Int? = R.menu.menu_save
    /**
     * An empty Bundle stands in when the activity was started without extras, so the factory
     * always gets a parameter. createIntent leaves out the extra when the type info is null.
     */
    override val viewModel: CustomAccessControlSystemViewModel by viewModel { parametersOf(intent?.extras ?: Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(binding.toolbar, getString(R.string.access_control_system))
        // Events are observed with this activity as owner, and handleEvent acts only when
        // getEventIfNotHandled returns an event.
        viewModel.events.observe(this) {
            handleEvent(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base result is returned unchanged after the save item is bound to this activity's
        // lifecycle.
        val toReturn = super.onCreateOptionsMenu(menu)
        bindSaveMenu(menu, this)
        return toReturn
    }

    /**
     * Other items fall through to the lambda, which defers to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = onSaveMenuItemSelected(item) { super.onOptionsItemSelected(item) }

    override fun onPause() {
        // A focused view is needed for its window token, and the keyboard is hidden only while the
        // input manager reports itself active.
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        currentFocus?.let { focus ->
            if (inputManager != null && inputManager.isActive) {
                LogUtils.instance.debugWithTag(logTag, "Soft keyboard is active. Closing it")
                inputManager.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }
        super.onPause()
    }

    private fun handleEvent(it: Event<CustomAccessControlSystemEvent>) {
        it.getEventIfNotHandled()?.let { event ->
            when (event) {
                is CustomAccessControlSystemEvent.SavedButtonClicked -> {
                    val output = Intent()
                    // This key must match the one createIntent writes and the view model reads
                    // from its SavedStateHandle.
                    output.putExtra("access_control_system_type_info", event.accessControlSystemTypeInfo)
                    setResult(Activity.RESULT_OK, output)
                    finish()
                }
            }
        }
    }

    companion object {
        fun createIntent(context: Context, accessControlSystemTypeInfo: AccessControlSystemTypeInfo?): Intent {
            val intent = Intent(context, CustomAccessControlSystemActivity::class.java)
            accessControlSystemTypeInfo?.let {
                intent.putExtra("access_control_system_type_info", it)
            }

            return intent
        }
    }
}
