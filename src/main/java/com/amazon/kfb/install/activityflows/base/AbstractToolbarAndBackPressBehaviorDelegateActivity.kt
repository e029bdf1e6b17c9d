/*
 * Gives activities a shared toolbar, a back-press policy and an overflow action sheet for support,
 * reference pages and sign-out, plus helpers for a loading overlay, feedback dialogs, dialing and
 * texting. Toolbar clicks reach an inner delegate, which sends home to the back action, close to
 * onCloseRequested and the menu icon to showActionSheet. Row selections in the sheet come back
 * through onItemSelected, and confirming the sign-out dialog comes back through
 * onPrimaryButtonClick. The menu list, its position map and the sheet are built lazily, once per
 * activity instance, from the same filtered list, so row positions and sheet rows stay in step.
 * Whether back press is enabled is derived from whatever toolbar delegate
 * getToolbarBehaviorDelegate returns.
 */
package com.amazon.kfb.install.activityflows.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.login.WebSignInPromptActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.debugmenu.DebugMenuHelper
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.getSupportPhoneNumber
import com.amazon.kfb.install.util.showFeedbackDialog
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.actionsheet.ITEMS
import com.quarolor.android.safe.actionsheet.OnItemSelectedListener
import com.quarolor.android.safe.feedback.activityhud.ActivityHud
import com.quarolor.android.safe.feedback.activityhud.ActivityHudArgumentsBuilder
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.Locale
import org.koin.android.ext.android.inject

/**
 * Base class for Activities that should have a Toolbar with consistent behavior, as well as
 * consistent back navigation behavior
 *
 * This base Activity:
 * * Allows overriding the default Toolbar behavior if needed
 * * Allows overriding backpress if needed
 * * Sets default Toolbar
 * * Provides a default ActionSheet shared by all Activities
 *
 * Concern Separation:
 * - ToolbarBehaviorDelegate: Handles UI interactions (clicks, visibility, navigation visibility)
 * - BackPressBehaviorDelegate: Handles back press behavior (controls onBackPressed)
 */
abstract class AbstractToolbarAndBackPressBehaviorDelegateActivity : AppCompatActivity(),
    OnItemSelectedListener, OnPrimaryButtonClickListener {

    /**
     * Injected lazily through Koin, so each manager is resolved on first access; the action sheet
     * title reads environmentManager.
     */
    protected val environmentManager: EnvironmentManager by inject()
    protected val leoPinpointManager: LeoPinpointManager by inject()

    protected val cognitoLoginManager: CognitoLoginManager by inject()
    /**
     * Default toolbar behavior.
     */
    private val toolbarBehaviorDelegate: ToolbarBehaviorDelegate = DefaultToolbarBehaviorDelegate()
    /**
     * Its enablement reads the toolbar delegate through getToolbarBehaviorDelegate, so overriding
     * that getter also changes back-press behavior.
     */
    private val backPressBehaviorDelegate: BackPressBehaviorDelegate =
        DefaultBackPressBehaviorDelegate()

    /**
     * Cached filtered items; menuItemPositions and actionSheet both read this same list, so the
     * order fixed here is the order used for the sheet's rows and for the position lookup.
     */
    private val menuItems: List<MenuItemData> by lazy { filterMenuItems(this) }

    /**
     * Maps each kept item type to its index in menuItems; types filtered out have no entry.
     */
    private val menuItemPositions: Map<MenuItemType, Int> by lazy { buildMenuItemPositions(this) }
    /**
     * Built on the first showActionSheet and reused; the title is captured at that moment, so a
     * later environment change is not reflected in this activity instance's sheet.
     */
    private val actionSheet: ActionSheetFragment by lazy { createActionSheet(this) }

    /**
     * Subclasses override this to swap in another delegate such as CloseToolbarBehaviorDelegate;
     * getToolbarMenuResId and the default back-press delegate both go through this getter rather
     * than the field.
     */
    public open fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate {
        return this.toolbarBehaviorDelegate
    }

    public open fun getBackPressBehaviorDelegate(): BackPressBehaviorDelegate {
        return this.backPressBehaviorDelegate
    }

    /**
     * Reached from the default delegate's action_close branch; CloseToolbarBehaviorDelegate
     * intercepts action_close first, so this runs only for delegates that fall through to the
     * default handling.
     */
    protected open fun onCloseRequested() {
        onBackPressed()
    }

    /**
     * Read through the delegate's navigationVisibleProvider on each call; with this default of
     * true, DefaultBackPressBehaviorDelegate reports back press as disabled.
     */
    public open fun isNavigationVisible(): Boolean {
        return true
    }

    public open fun getToolbarTitle(): String? {
        return null
    }

    /**
     * Defaults to the active delegate's menu, e.g. R.menu.menu_default for the default delegate
     * and R.menu.menu_icon_close for the close delegate.
     */
    protected open fun getToolbarMenuResId(): Int? {
        return getToolbarBehaviorDelegate().menuResId
    }

    /**
     * A null text leaves the HUD title unset instead of setting an empty one.
     */
    protected fun showLoadingDialog(text: String? = null) {
        showOrUpdateLoadingDialog(ActivityHud.State.LOADING, text)
    }

    protected fun hideLoadingDialog() {
        // Looked up only so its visibility can be logged; the log shows null when no HUD fragment
        // exists, and the hide runs either way.
        val activityHud: Fragment? = getSupportFragmentManager().findFragmentByTag("TAG_ACTIVITY_HUD")
        LogUtils.logInfoWithTag(
            logTag,
            "Hiding the loading dialog, and the visibility is: " + (if (activityHud != null) activityHud.isVisible() else null))
        hideActivityHud()
    }

    protected fun showActionSheet() {
        // The same fragment instance cannot be added twice, so a second tap while the sheet is
        // added is ignored.
        if (!actionSheet.isAdded()) {
            actionSheet.show(getSupportFragmentManager())
            // Runs the show transaction now, so isAdded is already true if another tap arrives
            // before the fragment manager would otherwise have run it.
            getSupportFragmentManager().executePendingTransactions()
        }
    }

    /**
     * Dials the support phone number for the current locale.
     */
    protected fun callSupport() {
        // The metric is recorded before dialing, so it is counted even when no dialer exists and
        // the fallback dialog is shown.
        this.recordCallSupportMetrics()
        val country: Locale = Locale.getDefault()
        // The number is chosen from the device's default locale at call time through the
        // getSupportPhoneNumber extension.
        val supportPhoneNumber: String = country.getSupportPhoneNumber()
        dialPhoneNumber(supportPhoneNumber)
    }

    protected fun openInstallationGuide() {
        val activity: AppCompatActivity = this
        val string: String = activity.getString(R.string.installation_guide_url)
        // Same web-view launch as the other reference pages, differing only in the URL resource;
        // no metric is recorded here, unlike openWiringDiagrams.
        val intent: Intent = GenericWebViewActivity.Companion.createIntent(activity, string, true)
        activity.startActivity(intent)
    }

    protected fun openWiringDiagrams() {
        recordWiringDiagramMetrics()
        val activity: AppCompatActivity = this
        val string: String = activity.getString(R.string.wiring_diagrams_url)
        val intent: Intent =
            GenericWebViewActivity.Companion.createIntent(activity, string, true)
        activity.startActivity(intent)
    }

    /**
     * Opens the Manuals and Resources page.
     */
    private fun openManualsAndResources() {
        val activity: AppCompatActivity = this
        val string: String = activity.getString(R.string.led_patterns_url)
        val intent: Intent = GenericWebViewActivity.Companion.createIntent(activity, string, true)
        activity.startActivity(intent)
    }

    /**
     * Opens dialer application with the input phone number to be called.
     *
     * @param phoneNumberString The string representing the phone number that will be dialed.
     */
    protected fun dialPhoneNumber(phoneNumberString: String) {
        // ACTION_DIAL only pre-fills the dialer, so the user still confirms the call;
        // Uri.fromParts puts the number in the scheme-specific part of a tel URI.
        val intent: Intent = Intent(
            "android.intent.action.DIAL",
            Uri.fromParts("tel", phoneNumberString, null as String?)
        )
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // Thrown when no installed app handles the dial intent; the user then gets a
            // one-button dialog whose title carries the message.
            LogUtils.logSevere(
                logTag,
                "no application available for intent action dial: " + exception.message
            )
            val message: String = getString(R.string.phone_application_not_available)
            val ok: String = getString(R.string.ok)
            // No id is passed, so the default dialog id is used and no duplicate check runs.
            showBasicDialog(
                message,
                primaryButtonText = ok
            )
        }
    }

    /**
     * Opens SMS Application with the input phone number for sending SMS.
     *
     * @param phoneNumberString The string representing the phone number that will be messaged.
     */
    protected fun sendSms(phoneNumberString: String) {
        // ACTION_SENDTO with the smsto scheme targets messaging apps, with the number as
        // recipient.
        val intent: Intent = Intent(
            "android.intent.action.SENDTO",
            Uri.fromParts("smsto", phoneNumberString, null as String?)
        )
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            LogUtils.logSevere(
                logTag,
                "no application available for intent action sendto: " + exception.message
            )
            // Same fallback as dialPhoneNumber: log, then a titled dialog with a single OK button.
            val message: String = getString(R.string.message_application_not_available)
            val ok: String = getString(R.string.ok)
            showBasicDialog(
                message,
                primaryButtonText = ok
            )
        }
    }

    /**
     * isManual true means the user confirmed sign-out: the loading HUD is shown and logout is
     * called before navigating; false only navigates to sign-in and leaves the login manager
     * untouched.
     */
    protected fun signOut(isManual: Boolean) {
        if (isManual) {
            showLoadingDialog()
        }
        // The HUD is not hidden here; this activity finishes right after starting the sign-in
        // screen.
        navigateToSignIn(isManual)
    }

    private fun navigateToSignIn(isManual: Boolean) {
        if (isManual) {
            // Logout is called before the sign-in activity is started.
            cognitoLoginManager.logout()
        }
        val activity: AppCompatActivity = this
        activity.startActivity(
            WebSignInPromptActivity.Companion.createIntent(
                activity,
                true
            )
        )
        // Finishing removes this activity from the back stack, so back from the sign-in screen
        // does not return here.
        activity.finish()
    }

    public override fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        payload: Serializable?
    ) {
        // 47270 is the id set on this class's sheet in createActionSheet, so selections from any
        // other sheet delivered to this listener are ignored.
        if (id != 47270) {
            return
        }
        // A type filtered out for this activity has no map entry, so the lookup gives null, which
        // never equals an Int position, and its branch is skipped; checks run in order and the
        // first match returns.
        if (menuItemPositions[MenuItemType.CALL_SUPPORT] == position) {
            this@AbstractToolbarAndBackPressBehaviorDelegateActivity.callSupport()
            return
        }
        if (menuItemPositions[MenuItemType.VIEW_WIRING_DIAGRAMS] == position) {
            this@AbstractToolbarAndBackPressBehaviorDelegateActivity.openWiringDiagrams()
            return
        }
        if (menuItemPositions[MenuItemType.MANUALS_AND_RESOURCES] == position) {
            this@AbstractToolbarAndBackPressBehaviorDelegateActivity.openManualsAndResources()
            return
        }
        // Only opens a confirmation dialog; the sign-out itself happens in onPrimaryButtonClick
        // when that dialog's primary button is pressed.
        if (menuItemPositions[MenuItemType.SIGN_OUT] == position) {
            this@AbstractToolbarAndBackPressBehaviorDelegateActivity.showSignOutDialog()
            return
        }
        if (menuItemPositions[MenuItemType.DEBUG_MENU] == position) {
            this@AbstractToolbarAndBackPressBehaviorDelegateActivity.openDebugMenu()
        }
    }

    public override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // 9999 is the id given in showSignOutDialog, so only that dialog's primary button triggers
        // a manual sign-out; primary clicks from other dialogs do nothing here.
        if (dialogId == 9999) {
            signOut(true)
        }
    }

    /**
     * Logging tag to be used in subclasses of this class.
     */
    protected abstract val logTag: String

    private fun buildVersionLabel(environmentManager: EnvironmentManager): String {
        // Hard-coded version prefix followed by the current environment's enum name, used as the
        // action sheet title.
        return "2.47.1 (5533) " + environmentManager.currentEnvironment.name
    }

    private fun recordCallSupportMetrics() {
        // Both metric events carry only the operation; the other two fields are null.
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.CALL_OPS_SUPPORT, null, null)
        )
    }

    private fun recordWiringDiagramMetrics() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.WIRING_DIAGRAM, null, null)
        )
    }

    /**
     * Shows the loading dialog, or updates it if it is already shown.
     *
     * @param state state of the loading dialog
     * @param text optional title of the loading dialog
     */
    private fun showOrUpdateLoadingDialog(state: ActivityHud.State, text: String?) {
        LogUtils.logInfoWithTag(
            logTag,
            "Showing loading dialog. State: " + state.name)
        // The state is always set; the title only when text is non-null.
        val builder: ActivityHudArgumentsBuilder = ActivityHud.Companion.newBuilder().state(state)
        if (text != null) {
            builder.title(text)
        }
        // Per this method's contract, an already shown HUD is updated rather than stacked, and
        // executing pending transactions applies the change before this method returns.
        ActivityHud.Companion.showOrUpdate(getSupportFragmentManager(), builder)
        getSupportFragmentManager().executePendingTransactions()
    }

    private fun hideActivityHud() {
        // Executing pending transactions removes the HUD before this method returns rather than on
        // a later frame.
        ActivityHud.Companion.hide(getSupportFragmentManager())
        getSupportFragmentManager().executePendingTransactions()
    }

    /**
     * Thin wrapper over the showFeedbackDialog extension; most arguments are optional, and the
     * default iconColorResId is resolved from the theme attribute on each call.
     */
    protected fun showBasicDialog(
        title: String?,
        message: String? = null,
        primaryButtonText: String? = null,
        secondaryButtonText: String? = null,
        isPrimaryButtonSevere: Boolean = false,
        isSecondaryButtonSevere: Boolean = false,
        iconRes: Int? = null,
        id: Int? = null,
        cancelable: Boolean = true,
        payload: Serializable? = null,
        iconColorResId: Int? = getResIdFromAttribute(R.attr.colorPrimaryBase),
        imageResId: Int? = null,
        isFullWidthImage: Boolean = false
    ) {
        // With an id, a visible dialog carrying the same id suppresses the new one, so repeated
        // triggers such as double taps show it once; a dialog that exists but is not visible does
        // not block.
        if (id != null) {
            val dialog: Fragment? = DialogFragment.Companion.find(getSupportFragmentManager(), id.toInt())
            if (dialog != null && dialog.isVisible()) {
                LogUtils.logInfoWithTag(
                    logTag,
                    "Dialog with Id " + id + " was already displayed"
                )
                return
            }
        }
        // Without an id, 19843 is used as the dialog id and no duplicate check runs.
        getSupportFragmentManager().showFeedbackDialog(
            title,
            if (id != null) id.toInt() else 19843,
            message,
            primaryButtonText,
            secondaryButtonText,
            isPrimaryButtonSevere,
            isSecondaryButtonSevere,
            iconRes,
            cancelable,
            payload,
            iconColorResId,
            imageResId = imageResId,
            isFullWidthImage = isFullWidthImage
        )
    }

    /**
     * Shows a Sign Out dialog.
     */
    private fun showSignOutDialog() {
        // Arguments are positional: title, message, Sign Out as primary, Cancel as secondary, both
        // buttons severe, a warning icon, dialog id 9999 matched in onPrimaryButtonClick, and a
        // negative icon color instead of the theme default.
        this.showBasicDialog(
            getString(R.string.sign_out_question),
            getString(R.string.sign_out_confirmation),
            getString(R.string.sign_out),
            getString(R.string.cancel),
            true,
            true,
            R.drawable.warning,
            9999,
            iconColorResId = R.color.safe_negative_base)
    }

    protected fun openDebugMenu() {
        DebugMenuHelper.openDebugMenu(this)
    }

    /*
    ToolbarBehaviorDelegate implementation for the default toolbar.
    */
    public open inner class DefaultToolbarBehaviorDelegate : ToolbarBehaviorDelegate() {
        /**
         * The providers are lambdas, so title and navigation visibility are read from the activity
         * on each invocation rather than captured while the delegate is built during activity
         * construction.
         */
        override val titleProvider: () -> String? = {
            getTitle(this@AbstractToolbarAndBackPressBehaviorDelegateActivity)
        }
        override val navigationVisibleProvider: () -> Boolean = {
            getNavigationVisible(this@AbstractToolbarAndBackPressBehaviorDelegateActivity)
        }
        /**
         * Both start as true and are exposed as read-only LiveData; this class never changes them.
         */
        override val visibilityLiveData: LiveData<Boolean> = MutableLiveData(true)
        override val enabledLiveData: LiveData<Boolean> = MutableLiveData(true)

        /**
         * Uses the activity's onBackPressed, whereas CloseToolbarBehaviorDelegate.navigateBack
         * goes through onBackPressedDispatcher.
         */
        override val onBack: () -> Unit = { onBackPressed() }

        override val menuResId: Int?
            get() = R.menu.menu_default

        private fun getTitle(activity: AbstractToolbarAndBackPressBehaviorDelegateActivity): String? {
            return activity.getToolbarTitle()
        }

        private fun getNavigationVisible(activity: AbstractToolbarAndBackPressBehaviorDelegateActivity): Boolean {
            return activity.isNavigationVisible()
        }

        public override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returns true when the click is consumed and false for any other id, leaving those to
            // other handling.
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    onBack()
                    true
                }

                R.id.action_close -> {
                    onCloseRequested()
                    true
                }

                R.id.action_menu -> {
                    showActionSheet()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Toolbar behavior for activities that show a "Close" X icon instead of hamburger menu.
     */
    public open inner class CloseToolbarBehaviorDelegate : DefaultToolbarBehaviorDelegate() {
        override val menuResId: Int?
            get() = R.menu.menu_icon_close

        public override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // action_close is checked before delegating, so it never reaches the default branch
            // that calls onCloseRequested; every other id gets the default handling.
            if (menuItem.itemId == R.id.action_close) {
                navigateBack()
                return true
            }
            return super.onMenuItemSelected(menuItem)
        }

        public open fun navigateBack() {
            // Going through the dispatcher runs any registered OnBackPressedCallback before the
            // default back behavior.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /*
    Default implementation of BackPressBehaviorDelegate that enables
     back press only when the toolbar navigation is not visible.
    */
    protected open inner class DefaultBackPressBehaviorDelegate : BackPressBehaviorDelegate() {
        /**
         * Inverse of navigation visibility: the default isNavigationVisible of true yields false,
         * while an activity returning false from isNavigationVisible gets true.
         */
        public override val backPressEnabled: Boolean
            get() = !getToolbarBehaviorDelegate().navigationVisibleProvider.invoke()
    }

    public companion object {
        /**
         * Filter menu items based on enabled criteria
         */
        private fun filterMenuItems(activity: AbstractToolbarAndBackPressBehaviorDelegateActivity): List<MenuItemData> {
            val allItems: Iterable<MenuItemData> = MenuItemData.Companion.getAllItems()
            val destination: MutableCollection<in MenuItemData> = ArrayList()
            for (element: MenuItemData in allItems) {
                val it: MenuItemData = element
                val itemType: MenuItemType = it.type
                val enable =
                    when (itemType) {
                        // The is-check matches JobListActivity and its subclasses, so only those
                        // get a sign-out row.
                        MenuItemType.SIGN_OUT -> activity is JobListActivity
                        // Excluded for every activity.
                        MenuItemType.DEBUG_MENU -> false
                        else -> true
                    }
                if (enable) {
                    destination.add(element)
                }
            }
            // The destination is an ArrayList, so the cast to List holds.
            @Suppress("UNCHECKED_CAST")
            return destination as List<MenuItemData>
        }

        /**
         * Build mapping of MenuItemType to position for efficient lookup
         */
        private fun buildMenuItemPositions(activity: AbstractToolbarAndBackPressBehaviorDelegateActivity): Map<MenuItemType, Int> {
            val destination: MutableMap<MenuItemType, Int> = LinkedHashMap()
            var index: Int = 0
            // Example: if the kept items are, in order, CALL_SUPPORT, VIEW_WIRING_DIAGRAMS and
            // MANUALS_AND_RESOURCES, they map to 0, 1 and 2; an index matches its sheet row when
            // each item's block adds exactly one row in list order.
            for (item: MenuItemData in activity.menuItems) {
                destination.put(item.type, index)
                index++
            }
            return destination
        }

        /**
         * Build ActionSheet items
         */
        private fun buildActionSheetItems(activity: AbstractToolbarAndBackPressBehaviorDelegateActivity, items: ITEMS) {
            for (item: MenuItemData in activity.menuItems) {
                // Each item contributes its rows through its own itemBlock, applied to the sheet's
                // item builder in menuItems order.
                item.itemBlock.invoke(items)
            }
        }

        /**
         * Create the ActionSheet fragment
         */
        private fun createActionSheet(
            activity: AbstractToolbarAndBackPressBehaviorDelegateActivity
        ): ActionSheetFragment {
            val actionSheetDialogFragmentBuilder: ActionSheetBuilder = ActionSheetBuilder()
            // This id is how onItemSelected recognizes selections from this sheet.
            actionSheetDialogFragmentBuilder.id(47270)
            // Reads environmentManager through the activity, so building the sheet triggers the
            // injection if it has not happened yet.
            actionSheetDialogFragmentBuilder.title(
                activity.buildVersionLabel(activity.environmentManager))

            // The builder's receiver is handed to buildActionSheetItems as the target for every
            // item block.
            actionSheetDialogFragmentBuilder.items {
                buildActionSheetItems(activity, this)
            }

            return actionSheetDialogFragmentBuilder.build()
        }
    }
}
