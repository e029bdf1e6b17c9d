/*
 * Inflates a fragment's layout through data binding when a real view model is supplied, or as a
 * plain view otherwise. onCreateView chooses the path with hasViewModel; the binding path stores
 * the result in binding, makes this fragment its lifecycle owner and passes viewModel into the
 * variable numbered by viewModelVariableId. showBasicDialog shows feedback dialogs through the
 * child fragment manager.
 */
package com.amazon.kfb.install.activityflows.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.amazon.kfb.install.R
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.showFeedbackDialog
import com.quarolor.safe.core.utils.getResIdFromAttribute

/**
 * Base Fragment
 * Manages the inflation of the view [View] and understands the binding object in [B]
 *
 * Data binding is only used when a [viewModel] other than [FragmentEmptyViewModel] is provided.
 */
abstract class LeoAbstractBaseFragment<B : ViewDataBinding> : Fragment() {

    companion object

    @get:LayoutRes
    abstract val layoutId: Int

    abstract val logTag: String

    // Binding variable id that receives the view model
    open val viewModelVariableId = 10

    open val viewModel: ViewModel = FragmentEmptyViewModel

    open fun hasViewModel(): Boolean {
        return viewModel !is FragmentEmptyViewModel
    }

    /**
     * Set only on the binding path; reading it while hasViewModel is false throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this

        // setVariable returns false when the inflated layout has no variable with this id, which
        // is logged as a warning rather than thrown.
        if (!binding.setVariable(viewModelVariableId, viewModel)) {
            LogUtils.logWarning(logTag, "Failed to set viewModel")
        }
        return binding
    }

    /**
     * Override for fields at the [Fragment] level that can be set once [B] [binding] is ready.
     */
    open fun onBindingReady() {}

    /**
     * The default iconColorResId is computed on each call through requireActivity, which throws if
     * the fragment is not attached to an activity.
     */
    protected fun showBasicDialog(
        title: String,
        message: String? = null,
        primaryButtonText: String? = null,
        secondaryButtonText: String? = null,
        isPrimaryButtonSevere: Boolean = false,
        isSecondaryButtonSevere: Boolean = false,
        @DrawableRes iconRes: Int? = null,
        id: Int? = null,
        cancelable: Boolean = true,
        @ColorRes iconColorResId: Int? = requireActivity().getResIdFromAttribute(R.attr.colorPrimaryBase)
    ) {
        // A null id falls back to 13801, so every dialog shown without an id uses that same id.
        childFragmentManager.showFeedbackDialog(
            title = title,
            id = id ?: 13801,
            message = message,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            isPrimaryButtonSevere = isPrimaryButtonSevere,
            isSecondaryButtonSevere = isSecondaryButtonSevere,
            iconRes = iconRes,
            iconColorResId = iconColorResId,
            cancelable = cancelable
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (hasViewModel()) {
            inflateBinding(inflater, container)
                .root
        } else {
            inflater.inflate(layoutId, container, false)
        }
    }
}
