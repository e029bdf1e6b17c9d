/*
 * Holds public references to the widgets of a signature screen, among them a signature pad, a hint
 * cell and a toolbar, plus a protected view model slot for a concrete subclass. The constructor
 * stores the given views and passes the local field count on to the base binding.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPocSignatureBinding extends ViewDataBinding {

    public final Button button;
    public final com.quarolor.android.safe.cell.HintCell hintCell;
    public final com.github.gcacace.signaturepad.views.SignaturePad signaturePad;
    public final com.quarolor.android.safe.toolbar.SafeToolbar toolbar;
    public final View view;

    /**
     * Stays null until a subclass assigns it.
     */
    protected com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureViewModel mViewModel;

    protected ActivityPocSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
        , com.quarolor.android.safe.cell.HintCell hintCell
        , com.github.gcacace.signaturepad.views.SignaturePad signaturePad
        , com.quarolor.android.safe.toolbar.SafeToolbar toolbar
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.hintCell = hintCell;
        this.signaturePad = signaturePad;
        this.toolbar = toolbar;
        this.view = view;
    }
}
