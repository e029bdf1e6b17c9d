/*
 * Bottom button panel in which a confirmation checkbox gates a primary button: while
 * requiredOption is true, the button is enabled only when the box is checked. Checkbox changes go
 * through one internal listener, which first notifies onCheckChangedListener and then recomputes
 * the button state. The requiredOption setter also recomputes it. XML attributes are read once,
 * during construction, and CoordinatorLayout picks up the attached behavior through getBehavior.
 */
package com.quarolor.android.safe.button.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.databinding.ConfirmationBtnModuleBinding
import com.quarolor.android.safe.button.module.behavior.BottomAnchoredModuleBehavior
import com.quarolor.safe.core.utils.getColorFromAttributes

class ConfirmationButtonModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    CoordinatorLayout.AttachedBehavior,
    ButtonModule {

    /**
     * Both listeners are read at event time by the handlers installed in init, so they can be
     * replaced or cleared at any point; null drops the event.
     */
    var onCheckChangedListener: CompoundButton.OnCheckedChangeListener? = null
    var onButtonClickListener: View.OnClickListener? = null

    /**
     * When true, the primary button is enabled only while the box is checked; when false, the
     * button is enabled on every recompute. For example, setting false enables the button even if
     * the box is unchecked.
     */
    var requiredOption: Boolean = true
        set(value) {
            field = value
            updatePrimaryButtonState()
        }

    private val binding = ConfirmationBtnModuleBinding.inflate(LayoutInflater.from(context), this)

    private val behavior = BottomAnchoredModuleBehavior<ConfirmationButtonModule>()


    /**
     * Computes the enabled state: requiredOption true with the box unchecked gives false, and
     * every other combination gives true. It runs on each checkbox change, on each requiredOption
     * assignment and once after attribute parsing.
     */
    private fun updatePrimaryButtonState() {
        binding.primaryButton.isEnabled = !requiredOption || binding.checkbox.isChecked
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<ConfirmationButtonModule> = behavior

    /**
     * Writes through the checkbox, so a real change fires the init listener, which notifies
     * onCheckChangedListener and recomputes the button.
     */
    var isConfirmationChecked: Boolean
        get() = binding.checkbox.isChecked
        set(value) {
            binding.checkbox.isChecked = value
        }

    var buttonText: CharSequence?
        get() = binding.primaryButton.text
        set(value) {
            binding.primaryButton.text = value
        }

    /**
     * Resolves the string through the view's resources and stores it via checkBoxText.
     */
    fun setCheckBoxText(@StringRes textRes: Int) {
        checkBoxText = resources.getString(textRes)
    }

    var checkBoxText: CharSequence?
        get() = binding.checkbox.text
        set(value) {
            binding.checkbox.text = value
        }

    /**
     * Null hides the label and any non-null value shows it, so visibility follows the last
     * assignment.
     */
    override var paginationLabel: CharSequence?
        get() = binding.tvPagination.text
        set(value) {
            binding.tvPagination.text = value
            binding.tvPagination.isVisible = value != null
        }

    /**
     * Formats the string resource; the spread passes args as separate format arguments rather than
     * as one array.
     */
    override fun setPagination(@StringRes paginationLabelRes: Int, vararg args: Any) {
        paginationLabel = context.getString(paginationLabelRes, *args)
    }

    /**
     * Sets the flag directly, bypassing the requiredOption rule; the next checkbox change or
     * requiredOption assignment recomputes it.
     */
    var buttonEnabled: Boolean
        get() = binding.primaryButton.isEnabled
        set(value) {
            binding.primaryButton.isEnabled = value
        }
    var buttonDisabledClickable: Boolean
        get() = binding.primaryButton.isDisabledClickable
        set(value) {
            binding.primaryButton.isDisabledClickable = value
        }

    private companion object {
        /**
         * Zero gives obtainStyledAttributes no fallback style resource, so values come only from
         * XML, defStyleAttr and the theme.
         */
        val DEF_STYLE_RES = 0
    }

    init {
        // Installed before attributes are applied, so a parsed isChecked that differs from the
        // current state also passes through here; onCheckChangedListener is still null at that
        // point.
        binding.checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            onCheckChangedListener?.onCheckedChanged(compoundButton, isChecked)
            updatePrimaryButtonState()
        }

        binding.primaryButton.setOnClickListener {
            onButtonClickListener?.onClick(it)
        }

        // Parsing happens only when attributes are supplied; a view built in code gets no initial
        // recompute here.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs, R.styleable.ConfirmationButtonModule, defStyleAttr, DEF_STYLE_RES,
            )

            try {
                binding.primaryButton.text =
                    attributes.getText(R.styleable.ConfirmationButtonModule_buttonModule_btnText)
                binding.checkbox.text =
                    attributes.getText(R.styleable.ConfirmationButtonModule_buttonModule_checkBoxText)
                binding.checkbox.isChecked =
                    attributes.getBoolean(R.styleable.ConfirmationButtonModule_buttonModule_isChecked,
                                          false)

                // Goes through the setter, which recomputes the button state at once.
                requiredOption =
                    attributes.getBoolean(R.styleable.ConfirmationButtonModule_buttonModule_requiredOption,
                                          true)

                // The hasValue guards leave the button's current state alone when an attribute is
                // absent.
                if (attributes.hasValue(R.styleable.ConfirmationButtonModule_buttonModule_btnEnabled)) {
                    buttonEnabled = attributes.getBoolean(
                        R.styleable.ConfirmationButtonModule_buttonModule_btnEnabled,
                        true)
                }

                if (attributes.hasValue(R.styleable.ConfirmationButtonModule_buttonModule_btnDisabledClickable)) {
                    buttonDisabledClickable =
                        attributes.getBoolean(R.styleable.ConfirmationButtonModule_buttonModule_btnDisabledClickable,
                                              false)
                }

                // Final recompute after all attributes, so the enabled state reflects the parsed
                // requiredOption and checked value.
                updatePrimaryButtonState()

            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                attributes.recycle()
            }
        }

        // Applies a background only when none was set, and skips it in the layout editor, where
        // isInEditMode is true.
        if (background == null && !isInEditMode) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }
    }
}
