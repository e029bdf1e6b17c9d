/*
 * Data-binding adapters that let layout XML set properties on custom cells, cards, loading bars,
 * phone fields and two-button modules, and start or stop animated vector icons. Data binding calls
 * each static function with the view and the evaluated expression. The adapters share no state.
 * Several write the same view properties, such as the right icon or the button enabled flags, so
 * the adapter applied last decides what shows.
 */
package com.amazon.kfb.install.databinding

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.amazon.kfb.install.activityflows.installationdetails.data.RightIconCellAttributes
import com.amazon.kfb.install.util.setViewVisible
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.card.CalloutCard
import com.quarolor.android.safe.cell.IconCell
import com.quarolor.android.safe.cell.RightIconCell
import com.quarolor.android.safe.cell.ToggleCell
import com.quarolor.android.safe.loading.LoadingBar
import com.quarolor.android.safe.textfield.PhoneTextField

object BindingAdapters {

    @BindingAdapter(value = ["toggleAnimation"])
    @JvmStatic
    fun toggleVectorAnimation(view: ImageView, startAnimation: Boolean) {
        // Only an AnimatedVectorDrawable reacts. Any other drawable, or no drawable, is left
        // alone, so the attribute can be bound on any image view.
        if (view.drawable is AnimatedVectorDrawable) {
            when (startAnimation) {
                true -> (view.drawable as AnimatedVectorDrawable).start()
                false -> (view.drawable as AnimatedVectorDrawable).stop()
            }
        }
    }

    @BindingAdapter(value = ["toggleRightIconAnimation"])
    @JvmStatic
    fun toggleRightIconAnimation(view: RightIconCell, startAnimation: Boolean) {
        // The check reads the current right icon, so the icon must be set before this runs for a
        // new drawable to animate.
        if (view.rightIcon is AnimatedVectorDrawable) {
            when (startAnimation) {
                true -> (view.rightIcon as AnimatedVectorDrawable).start()
                false -> (view.rightIcon as AnimatedVectorDrawable).stop()
            }
        }
    }

    @BindingAdapter(value = ["calloutCard_subText"])
    @JvmStatic
    fun setCalloutSubText(view: CalloutCard, subText: String?) {
        // A null sub text keeps the text already shown instead of clearing it.
        subText?.let { view.subText = it }
    }

    @BindingAdapter("icon_resId")
    @JvmStatic
    fun setIconResource(view: IconCell, iconId: Int?) {
        // A null id yields a null drawable, which clears the icon.
        val drawable = iconId?.let { ContextCompat.getDrawable(view.context, it) }
        view.setIcon(drawable)
    }

    @BindingAdapter("app:layout_marginStart")
    @JvmStatic
    fun setMarginStart(view: View, dimen: Float) {
        // The cast throws ClassCastException when the parent's layout params do not support
        // margins. Reassigning the params requests a new layout so the margin takes effect. toInt
        // truncates, so 12.7 becomes 12 pixels.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = dimen.toInt()
        view.layoutParams = params
    }

    @BindingAdapter(value = ["loadingValue"], requireAll = false)
    @JvmStatic
    fun setLoadingProgress(view: LoadingBar, progress: Int) {
        view.progress= progress
    }

    @BindingAdapter(value = ["loadingTitle"])
    @JvmStatic
    fun setLoadingTitle(view: LoadingBar, title: String?) {
        // As with the callout sub text, null leaves the current title in place.
        title?.let { view.title = it }
    }

    @BindingAdapter("onCheckedChange")
    @JvmStatic
    fun setToggleCheckedListener(
        view: ToggleCell,
        listener: ToggleCell.OnCheckedChangeListener?
    ) {
        // A null listener leaves any earlier listener attached rather than removing it.
        listener?.let { view.setOnCheckedChangeListener(it) }
    }

    @BindingAdapter("app:countryPhone_text")
    @JvmStatic
    fun setCountryPhoneText(view: PhoneTextField, text: String?) {
        // Unlike the other text adapters, null is passed through to the view.
        view.countryPhoneText = text
    }

    @BindingAdapter(value = [
        "rightIconCell_attributes"
    ], requireAll = true)
    @JvmStatic
    fun bindRightIconCellAttributes(
        view: RightIconCell,
        attributes: RightIconCellAttributes
    ) {
        view.setText(attributes.text)
        // The text is always set. Each optional resource id that is null passes null on, which
        // clears that sub text, color, icon or tint.
        view.setSubText(attributes.subtextResId?.let { view.context.getText(it) })
        view.setSubTextColor(attributes.subtextColor?.let { view.context.getColorStateList(it) })
        view.rightIcon = attributes.rightIcon?.let { ContextCompat.getDrawable(view.context, it) }
        view.rightIconTint = attributes.rightIconTint?.let { view.context.getColorStateList(it) }
    }

    @BindingAdapter("icon")
    @JvmStatic
    fun setRightIconResource(view: RightIconCell, icon: Int) {
        // Zero is treated as no icon, because 0 is never a valid Android resource id.
        view.rightIcon = if (icon == 0) null else ContextCompat.getDrawable(view.context, icon)
    }

    @BindingAdapter("iconAndAnimate")
    @JvmStatic
    fun setRightIconAnimated(view: RightIconCell, icon: Int) {
        setRightIconResource(view, icon)
        // The icon is set first so the animation check sees the new drawable. With icon 0 or a
        // non-animated drawable, nothing starts.
        toggleRightIconAnimation(view, true)
    }

    @BindingAdapter("bottomButtonEnabled")
    @JvmStatic
    fun setBottomButtonEnabled(view: VerticalButtonModule, enabled: Boolean?) {
        // A null value disables the bottom button.
        view.bottomButtonEnabled = enabled ?: false
    }

    @BindingAdapter("verticalButtonClickListener")
    @JvmStatic
    fun setVerticalButtonClickListener(view: VerticalButtonModule, listener: VerticalButtonModule.OnVerticalButtonClickListener) {
        view.setOnClickListener(listener)
    }

    @BindingAdapter(value = ["mainClickListener", "alternateClickListener"], requireAll = true)
    @JvmStatic
    fun setMainAndAlternateClickListeners(view: VerticalButtonModule, clickMain: View.OnClickListener?,
                                          clickAlternate: View.OnClickListener?) {
        // Both view listeners are wrapped into the module's single callback and receive the module
        // as the clicked view. A null listener makes that button's click do nothing.
        view.setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
            override fun onClickMain() {
                clickMain?.onClick(view)
            }

            override fun onClickAlternate() {
                clickAlternate?.onClick(view)
            }
        })
    }

    @BindingAdapter("loading")
    @JvmStatic
    fun setLoading(view: VerticalButtonModule, loading: Boolean?) {
        // Both buttons are disabled while loading; null counts as not loading.
        view.topButtonEnabled = loading != true
        // This writes the same flags as the topButtonEnabled and bottomButtonEnabled adapters, so
        // whichever runs last wins.
        view.bottomButtonEnabled = loading != true
    }

    @BindingAdapter("topButtonEnabled")
    @JvmStatic
    fun setTopButtonEnabled(view: VerticalButtonModule, enabled: Boolean?) {
        // A null value disables the top button.
        view.topButtonEnabled = enabled ?: false
    }

    @BindingAdapter(value = [
        "visible"
    ], requireAll = true)
    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) {
        view.setViewVisible(visible)
    }
}
