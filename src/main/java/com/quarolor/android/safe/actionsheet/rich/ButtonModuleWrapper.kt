/*
 * Adapts either a VerticalButtonModule or a SideButtonModule view to the ButtonModule interface,
 * so callers set text, enabled state and clicks without knowing the layout. Primary maps to the
 * top or right button and secondary to the bottom or left one. The constructor wires the module's
 * clicks to the onPrimaryBtnClick and onSecondaryBtnClick properties and rejects any other view,
 * so every property afterwards dispatches on one of the two supported types.
 */
package com.quarolor.android.safe.actionsheet.rich

import android.view.View

import androidx.core.view.isVisible

import com.quarolor.android.safe.button.module.SideButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule

internal class ButtonModuleWrapper(private val buttonModule: View) : AbsRichActionSheetFragment.ButtonModule {

    /**
     * The listeners read onPrimaryBtnClick and onSecondaryBtnClick when clicked, not when
     * registered, so assigning new lambdas later takes effect without registering again.
     */
    init {
        when (buttonModule) {
            is VerticalButtonModule -> {
                // Main is the top button and acts as primary; alternate is the bottom one and acts
                // as secondary.
                buttonModule.setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
                    override fun onClickAlternate() {
                        onSecondaryBtnClick()
                    }

                    override fun onClickMain() {
                        onPrimaryBtnClick()
                    }
                })
            }
            is SideButtonModule -> {
                // Right is primary and left is secondary, matching the text and enabled mappings
                // below.
                buttonModule.setOnClickListener(object : SideButtonModule.OnSideButtonClickListener {
                    override fun onClickLeft() {
                        onSecondaryBtnClick()
                    }

                    override fun onClickRight() {
                        onPrimaryBtnClick()
                    }

                })
            }
            else -> {
                // Throwing here means the else branches in the accessors below are never reached.
                throw IllegalArgumentException("Unsupported ButtonModule View: $buttonModule")
            }
        }
    }

    /**
     * The getter is true only for VISIBLE, so INVISIBLE and GONE both read false; the setter uses
     * the core-ktx isVisible, which sets GONE for false.
     */
    override var isVisible: Boolean
        get() = buttonModule.visibility == View.VISIBLE
        set(value) {
            buttonModule.isVisible = value
        }

    /**
     * Reads and writes the top text on a vertical module or the right text on a side module.
     */
    override var primaryBtnText: CharSequence?
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topText
                }
                is SideButtonModule -> {
                    buttonModule.rightText
                }
                else -> {
                    null
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topText = value
                }
                is SideButtonModule -> {
                    buttonModule.rightText = value
                }
                else -> { /* do nothing */ }
            }
        }

    /**
     * Enabled state of the same button that primaryBtnText targets.
     */
    override var primaryBtnEnabled: Boolean
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topButtonEnabled
                }
                is SideButtonModule -> {
                    buttonModule.rightButtonEnabled
                }
                else -> {
                    throw IllegalArgumentException("Unsupported ButtonModule View: $buttonModule")
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topButtonEnabled = value
                }
                is SideButtonModule -> {
                    buttonModule.rightButtonEnabled = value
                }
                else -> { /* do nothing */ }
            }
        }

    /**
     * Passed straight to the module's disabled-clickable flag for the primary button; what that
     * flag does is decided by the module.
     */
    override var primaryBtnDisabledClickable: Boolean
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topButtonDisabledClickable
                }
                is SideButtonModule -> {
                    buttonModule.rightButtonDisabledClickable
                }
                else -> {
                    throw IllegalArgumentException("Unsupported ButtonModule View: $buttonModule")
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.topButtonDisabledClickable = value
                }
                is SideButtonModule -> {
                    buttonModule.rightButtonDisabledClickable = value
                }
                else -> { /* do nothing */ }
            }
        }

    /**
     * Defaults to a no-op so a click before any assignment does nothing.
     */
    override var onPrimaryBtnClick: () -> Unit = {}

    /**
     * Mirror of the primary properties for the bottom or left button.
     */
    override var secondaryBtnText: CharSequence?
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomText
                }
                is SideButtonModule -> {
                    buttonModule.leftText
                }
                else -> {
                    null
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomText = value
                }
                is SideButtonModule -> {
                    buttonModule.leftText = value
                }
                else -> { /* do nothing */ }
            }
        }

    override var secondaryBtnEnabled: Boolean
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomButtonEnabled
                }
                is SideButtonModule -> {
                    buttonModule.leftButtonEnabled
                }
                else -> {
                    throw IllegalArgumentException("Unsupported ButtonModule View: $buttonModule")
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomButtonEnabled = value
                }
                is SideButtonModule -> {
                    buttonModule.leftButtonEnabled = value
                }
                else -> { /* do nothing */ }
            }
        }

    override var secondaryBtnDisabledClickable: Boolean
        get() {
            return when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomButtonDisabledClickable
                }
                is SideButtonModule -> {
                    buttonModule.leftButtonDisabledClickable
                }
                else -> {
                    throw IllegalArgumentException("Unsupported ButtonModule View: $buttonModule")
                }
            }
        }
        set(value) {
            when (buttonModule) {
                is VerticalButtonModule -> {
                    buttonModule.bottomButtonDisabledClickable = value
                }
                is SideButtonModule -> {
                    buttonModule.leftButtonDisabledClickable = value
                }
                else -> { /* do nothing */ }
            }
        }

    /**
     * Invoked through the listener set in init; does nothing until assigned.
     */
    override var onSecondaryBtnClick: () -> Unit = {}
}
