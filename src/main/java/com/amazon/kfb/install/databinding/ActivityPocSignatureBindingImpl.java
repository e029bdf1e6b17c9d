/*
 * Binds the signature screen's layout to a PocSignatureViewModel. Setting the model, or a change
 * it reports, only sets bits in mDirtyFlags under this object's monitor, and executeBindings later
 * turns those bits into view updates in one pass. The pad's signed and cleared events reach
 * startSaving and stopSaving through two small listener objects pointed at the current model. The
 * button's click reaches onContinueClicked through onItemClick.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.quarolor.android.safe.cell.HintCell;
import com.quarolor.android.safe.toolbar.SafeToolbar;

import com.github.gcacace.signaturepad.utils.SignaturePadBindingAdapter;

public class ActivityPocSignatureBindingImpl extends ActivityPocSignatureBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar, signature line and hint cell are found by id, at slots 3 to 5. Slots 0 to
     * 2 hold the root, the pad and the button, so mapBindings fills six entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pocSignatureToolbar, 3);
        sViewsWithIds.put(R.id.signature_line, 4);
        sViewsWithIds.put(R.id.pocSignatureHintCell, 5);
    }
    private final ConstraintLayout mboundView0;
    /**
     * These adapters are created on the first pass that has a model and reused afterwards. Each
     * later pass points them at the current model instead of allocating new ones.
     */
    private ActivityPocSignatureBindingImpl.OnSignedListenerImpl signedListener;
    private ActivityPocSignatureBindingImpl.OnClearListenerImpl clearListener;
    private final View.OnClickListener mCallback2;

    public ActivityPocSignatureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPocSignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (HintCell) bindings[5]
            , (SignaturePad) bindings[1]
            , (SafeToolbar) bindings[3]
            , (View) bindings[4]
            );
        this.button.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.signaturePad.setTag(null);
        setRootTag(root);
        // This callback has id 1. It must exist before invalidateAll, because the first pass
        // attaches it to the button.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still runs every block of executeBindings, because 0x2 falls
                // inside both the 0x3 and the 0x2 masks. It also replaces the all-ones starting
                // value of the field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((PocSignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PocSignatureViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 reruns only the listener blocks. For example, with flags 0x1, 0x1 & 0x3 is
            // non-zero but 0x1 & 0x2 is zero, so the button's click listener is not attached
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PocSignatureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PocSignatureViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the model dirty. Any other field id leaves the flags alone and
        // returns false, so no pass is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignaturePadBindingAdapter.OnClearListener viewModelClearListenerImpl = null;
        PocSignatureViewModel viewModel = mViewModel;
        SignaturePadBindingAdapter.OnSignedListener viewModelSignedListenerImpl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, both listener locals stay null, so the pad gets null listeners
                // and forwards nothing.
                if (viewModel != null) {
                    // read viewModel::stopSaving
                    if (clearListener == null) {
                        clearListener = new ActivityPocSignatureBindingImpl.OnClearListenerImpl();
                    }
                    // bind returns the cached instance only for a non-null model; for a null model
                    // it returns null.
                    viewModelClearListenerImpl = clearListener.bind(viewModel);
                    // read viewModel::startSaving
                    if (signedListener == null) {
                        signedListener = new ActivityPocSignatureBindingImpl.OnSignedListenerImpl();
                    }
                    viewModelSignedListenerImpl = signedListener.bind(viewModel);
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // This runs only on passes that carry 0x2. The callback reads mViewModel at click
            // time, so swapping the model needs no new listener.
            this.button.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The second argument is always null here. The signed and cleared adapters are passed
            // together, so both are replaced in one call.
            SignaturePadBindingAdapter.setOnSignedListener(this.signaturePad, null, viewModelSignedListenerImpl, viewModelClearListenerImpl);
        }
    }

    /**
     * The id argument is ignored because only one callback exists. A click made before any model
     * is set does nothing.
     */
    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // viewModel
        PocSignatureViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onContinueClicked();
        }
    }
    /**
     * Adapts the pad's clear event to stopSaving on whichever model the last bind received.
     */
    public static class OnClearListenerImpl implements SignaturePadBindingAdapter.OnClearListener {
        private PocSignatureViewModel value;
        public OnClearListenerImpl bind(PocSignatureViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClear(){
            this.value.stopSaving();
        }
    }
    /**
     * Adapts the pad's signed event to startSaving on whichever model the last bind received.
     */
    public static class OnSignedListenerImpl implements SignaturePadBindingAdapter.OnSignedListener {
        private PocSignatureViewModel value;
        public OnSignedListenerImpl bind(PocSignatureViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onSigned(){
            this.value.startSaving();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
