/*
 * Base activity for data-binding screens that host fragments in one container. onCreate inflates
 * layoutId into binding, pads the root for system bars, sets up an optional toolbar from the
 * toolbar behavior delegate, then binds the view model to viewModelVariableId. The same delegate
 * drives the options menu's save item and item selection, while goToFragment swaps fragments in
 * fragmentContainerId and onBackPressed pops that back stack or finishes.
 */
package com.amazon.kfb.install.activityflows.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.amazon.kfb.install.R
import com.amazon.kfb.install.logging.LogUtils

/**
 * Base class for usage of Xml based viewmodels under ViewBinding and ViewModel. It provides for getting
 * the FragmentContainer and Toolbar for navigating between screens and calling base things like the menu
 */
abstract class LeoAbstractXmlBaseActivity<B : ViewDataBinding> : LeoAbstractBaseActivity() {

    protected abstract val layoutId: Int

    // Data binding variable id the view model is bound to
    protected open val viewModelVariableId = 10

    /**
     * Assigned in onCreate; subclasses reading it before super.onCreate get
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    protected open val fragmentContainerId = R.id.fragmentContainer

    /**
     * The class name serves as both fragment tag and back-stack name, so two instances of one
     * class share both.
     */
    private fun getFragmentName(fragment: Fragment) = fragment.javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, layoutId)
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.lifecycleOwner = this

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        getToolbar()?.let { toolbar ->
            setUpToolbar(toolbar, getToolbarBehaviorDelegate().titleProvider(), getToolbarBehaviorDelegate().navigationVisibleProvider())
        }

        if (!this.hasNonEmptyViewModel()) return

        // setVariable returns false when the layout declares no variable with this id, and that
        // case is only logged.
        if (!binding.setVariable(viewModelVariableId, viewModel)) {
            LogUtils.logSevere(logTag, "Failed to set viewModel")
        }
    }

    /**
     * Replaces top and bottom padding with the system bar sizes, e.g. a 24px status bar gives 24px
     * top padding; side padding is untouched and the insets are returned unconsumed.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        return insets
    }

    /**
     * If the activity layout has a toolbar it should provide it here.
     */
    protected open fun getToolbar(): Toolbar? = null

    @MenuRes
    protected open fun getMenuResId(): Int? = getToolbarMenuResId()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuResId()?.let {menuId ->
            menuInflater.inflate(menuId, menu)
            bindSaveButtonState(menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Without a toolbar the save item keeps its inflated state; otherwise both LiveData streams
     * update action_save while the activity lives, and a menu lacking that item is ignored.
     */
    private fun bindSaveButtonState(menu: Menu) {
        if (getToolbar() == null) return

        getToolbarBehaviorDelegate().visibilityLiveData.observe(this) { visible ->
            setSaveVisibility(menu, visible)
        }
        getToolbarBehaviorDelegate().enabledLiveData.observe(this) { enabled ->
            setSaveEnabledState(menu, enabled)
        }
    }

    private fun setSaveVisibility(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.action_save)?.isVisible = visible
    }

    private fun setSaveEnabledState(menu: Menu, enabled: Boolean) {
        menu.findItem(R.id.action_save)?.isEnabled = enabled
    }

    private fun onToolbarSet(toolbar: Toolbar) { }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (getToolbarBehaviorDelegate().onMenuItemSelected(item)) true
        else super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (this.getBackPressBehaviorDelegate().backPressEnabled) return

        // Popping the last entry would empty the container, so the activity finishes instead; a
        // count of 2 pops to the first fragment, 1 or 0 finishes.
        if (this.supportFragmentManager.backStackEntryCount > 1) {
            // Looked up before the pop, so onBindingReady reaches the fragment still on screen.
            val currentFragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            if (currentFragment is LeoAbstractBaseFragment<*>) {
                currentFragment.onBindingReady()
            }
            super.onBackPressed()
        } else {
            finish()
        }
    }

    protected fun setUpToolbar(
        toolbar: Toolbar,
        title: String? = null,
        showHomeButton: Boolean = true
    ) {
        // supportActionBar is non-null only after setSupportActionBar; a null title keeps the
        // current title.
        setSupportActionBar(toolbar)
        onToolbarSet(toolbar)
        with(supportActionBar) {
            if (title != null) {
                this?.title = title
            }
            this?.setDisplayHomeAsUpEnabled(showHomeButton)
            this?.setDisplayShowHomeEnabled(showHomeButton)
        }
    }

    /**
     * @param fragment The fragment to place in this activity's container
     * @param addToBackStack Whether or not to have it be retained in the back stack of fragments
     * @param animate Whether or not to animate the transition
     */
    protected fun goToFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        animate: Boolean = true
    ) {
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit, so going back slides the
        // opposite way.
        if (animate) transaction.setCustomAnimations(
            R.anim.slide_in_right_to_left,
            R.anim.slide_out_right_to_left,
            R.anim.slide_in_left_to_right,
            R.anim.slide_out_left_to_right
        )
        transaction.replace(fragmentContainerId, fragment, getFragmentName(fragment))
        if (addToBackStack) transaction.addToBackStack(getFragmentName(fragment))
        // commit runs asynchronously and throws IllegalStateException if called after the activity
        // state is saved.
        transaction.commit()
    }
}
