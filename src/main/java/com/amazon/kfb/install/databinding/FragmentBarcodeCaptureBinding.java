/*
 * Declares the base binding for the barcode capture layout. It holds the camera preview, the
 * description area and two sticky button views as final fields, plus the bound view model, which
 * the subclass fills in and reads when it writes data into those views.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel;

/**
 * Binding class for Barcode Capture screens
 */
public abstract class FragmentBarcodeCaptureBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a model; the subclass's click handlers and
     * binding pass read it.
     */
    protected AbstractBarcodeCaptureViewModel mViewModel;

    public final com.amazon.kfb.install.abstractbarcodereader.ui.camera.CameraSourcePreview cameraPreview;

    public final com.quarolor.android.safe.area.DescriptionArea descriptionArea;

    public final com.quarolor.android.safe.button.module.StickyButtonModule firstButton;

    public final com.quarolor.android.safe.button.module.StickyButtonModule secondButton;


    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observed slots (the subclass
     * passes 6). The views are stored exactly as passed in.
     */
    protected FragmentBarcodeCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.amazon.kfb.install.abstractbarcodereader.ui.camera.CameraSourcePreview cameraPreview,
            com.quarolor.android.safe.area.DescriptionArea descriptionArea,
            com.quarolor.android.safe.button.module.StickyButtonModule firstButton,
            com.quarolor.android.safe.button.module.StickyButtonModule secondButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraPreview = cameraPreview;
        this.descriptionArea = descriptionArea;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

}
