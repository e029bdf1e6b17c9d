/*
 * Holds the image and description views of a bound layout as public final fields, set once by a
 * subclass constructor, plus a view model reference that subclasses assign; the local field count
 * goes unchanged to ViewDataBinding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.common.nfc.base.AbstractNfcCheckViewModel;
import com.quarolor.android.safe.area.DescriptionArea;

public abstract class FragmentNfcPreCheckScanningBinding extends ViewDataBinding {
    public final DescriptionArea description;
    public final ImageView image;
    protected AbstractNfcCheckViewModel viewModel;

    /**
     * Subclasses pass the views they resolved from the inflated layout, in the order image, then
     * description.
     */
    protected FragmentNfcPreCheckScanningBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image, DescriptionArea description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.description = description;
    }

}
