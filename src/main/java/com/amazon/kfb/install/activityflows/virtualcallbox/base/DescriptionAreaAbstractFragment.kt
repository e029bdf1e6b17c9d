/*
 * Base fragment for description area screens. onCreateView builds a DescriptionAreaTemplate in
 * code, and onViewCreated gives it a config built with the template DSL: the toolbar first, from
 * getTitle and the back and close flags, then the subclass's description area. Toolbar back calls
 * navigateBack and toolbar close calls finishActivity; both are open so subclasses can change
 * them. A back callback registered in onCreate makes system back obey isBackButtonEnabled too.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import com.quarolor.android.safe.template.DescriptionAreaTemplate
import com.quarolor.android.safe.template.descriptionAreaTemplate
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig
import com.quarolor.android.safe.template.dsl.ToolbarConfig
import java.io.Serializable

abstract class DescriptionAreaAbstractFragment<B : ViewDataBinding> :
    LeoAbstractBaseFragment<B>(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    /**
     * Never assigned in this class, so layoutId reports 0; the view comes from onCreateView rather
     * than from a layout id.
     */
    private var themeResId: Int = 0
    private val backButtonEnabled = true
    private var closeButtonEnabled = false

    @get:LayoutRes
    override val layoutId: Int get() = themeResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed. It stays enabled, so while isBackButtonEnabled returns false every back press
        // is consumed and nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // If back navigation is enabled, disables this callback and navigate back.
                    if (isBackButtonEnabled()) {
                        // Disabling first is required: onBackPressed sends the press through the
                        // dispatcher again, and an enabled callback would receive it again and
                        // loop; disabled, it lets the press reach the next handler or the
                        // activity's default.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
    }

    /**
     * onCreateView's return type makes the view a DescriptionAreaTemplate, so the safe cast
     * matches; the config is built with the toolbar first, then the subclass's description area.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? DescriptionAreaTemplate)?.let { templateView ->
            templateView.config =
                descriptionAreaTemplate {
                    toolbar {
                        configureToolbar(this)
                    }
                    configureDescriptionArea(this)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DescriptionAreaTemplate {
        // The template is built in code from the context, so nothing is inflated from a layout
        // here.
        return DescriptionAreaTemplate(requireContext())
    }

    /**
     * Configures the description area with specific content by the implementing class.
     * Implement this method to provide the necessary configuration for your description area template.
     * @param builder The DescriptionAreaTemplateConfig Builder used to configure the description area.
     */
    protected abstract fun configureDescriptionArea(builder: DescriptionAreaTemplateConfig.Builder)

    /**
     * String resource id passed to the toolbar as its title.
     */
    protected abstract fun getTitle() : Int

    /**
     * Configures the toolbar behavior and appearance based on the fragment's configuration.
     * @param toolbar Toolbar's configuration builder.
     */
    private fun configureToolbar(toolbar: ToolbarConfig.Builder) {
        toolbar.title(getTitle())
        toolbar.isBackButtonEnabled = isBackButtonEnabled()
        toolbar.isCloseButtonEnabled = isCloseButtonEnabled()
        // Close goes through finishActivity, which subclasses override (the save pattern fragment
        // saves first). Back goes through navigateBack and so through the activity's onBackPressed
        // and the callback from onCreate.
        toolbar.onCloseButtonClickListener { finishActivity() }
        toolbar.onBackButtonClickListener { navigateBack() }
    }

    /**
     * Defaults are back on and close off. The back callback reads isBackButtonEnabled on each
     * press, so an override also changes system back.
     */
    protected open fun isBackButtonEnabled() = backButtonEnabled
    protected open fun isCloseButtonEnabled() = closeButtonEnabled

    protected open fun navigateBack() {
        requireActivity().onBackPressed()
    }

    protected open fun finishActivity() {
        requireActivity().finish()
    }

    // Implement the SafeSDK's dialog interface
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // No-op
    }

    /**
     * Both dialog handlers ignore all ids; subclasses override them to react to their own dialogs.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        // No-op
    }
}
