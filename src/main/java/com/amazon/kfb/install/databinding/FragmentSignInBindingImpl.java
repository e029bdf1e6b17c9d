/*
 * Binds the sign-in layout to an AuthenticationSharedViewModel: the sign-in button is enabled from
 * the view model's canSubmit LiveData, and clicks on the forgot-password link and sign-in button
 * are routed to the view model. Changes are only recorded as bits in mDirtyFlags: 0x1 when
 * canSubmit changed, 0x2 when the view model was set or changed, 0x4 on full invalidation. A
 * rebind is then requested. executeBindings takes and clears those bits under the lock and updates
 * only the views each bit affects. Click listeners are attached only on a pass carrying 0x4, which
 * only invalidateAll sets.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel;
import com.amazon.kfb.install.generated.callback.OnClickListener;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.textfield.SecureTextField;
import com.quarolor.android.safe.textfield.TextField;

public class FragmentSignInBindingImpl extends FragmentSignInBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to their slots in the bindings array. The
     * logo, description, username and password land in slots 3 to 6, after slots 0 to 2 for the
     * root, link and button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.kfb_logo_header, 3);
        sViewsWithIds.put(R.id.sign_in_description, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.password, 6);
    }
    // views
    private final ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final View.OnClickListener mCallback2;
    /**
     * mCallback2 and mCallback3 wrap this same listener with source ids 1 and 2, so both clicks
     * arrive in onItemClick.
     */
    private final View.OnClickListener mCallback3;

    public FragmentSignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a seven-slot array, which the private constructor
        // casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable local fields: id 0 for the canSubmit LiveData and id 1 for
        // the view model itself.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (SecureTextField) bindings[6]
            , (StickyButtonModule) bindings[2]
            , (TextView) bindings[4]
            , (TextField) bindings[5]
            );
        // Clearing these tags removes the markers mapBindings used to find each view by index.
        this.forgotPasswordLink.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // mDirtyFlags starts as -1L. invalidateAll replaces it with 0x4, so the first
        // executeBindings both attaches the listeners and reads canSubmit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 10 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (10 == variableId) {
            setViewModel((AuthenticationSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AuthenticationSharedViewModel ViewModel) {
        // Registering the view model as local field 1 routes its property changes into
        // onFieldChange. A new view model takes over that slot from the previous one.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the registered source: 0 is the canSubmit LiveData and 1 the view
        // model. Each handler reacts only to fieldId 0 and returns true so a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveDataCanSubmit((MediatorLiveData) object, fieldId);
            case 1 :
                return onChangeViewModel((AuthenticationSharedViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveDataCanSubmit(MediatorLiveData ViewModelLiveDataCanSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AuthenticationSharedViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change marked while views are
            // being written keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelLiveDataCanSubmit = null;
        AuthenticationSharedViewModel viewModel = this.viewModel;
        boolean androidxDatabindingSafeUnboxViewModelLiveDataCanSubmit = false;
        Boolean viewModelLiveDataCanSubmitJavaLangObjectNull = null;

        // 0x7 covers every trigger, so canSubmit is reread after any change. For example, flags
        // 0x2 after setViewModel give 0x2 & 0x7 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelLiveDataCanSubmit = viewModel.getCanSubmit();
                }
                // Runs even when the view model or its LiveData is null, so the observer at local
                // field 0 follows the current LiveData or is cleared.
                updateLiveDataRegistration(0, viewModelLiveDataCanSubmit);

                if (viewModelLiveDataCanSubmit != null) {
                    // read viewModel.canSubmit.getValue()
                    viewModelLiveDataCanSubmitJavaLangObjectNull = (Boolean) viewModelLiveDataCanSubmit.getValue();
                }

                // safeUnbox turns a null value into false, so with no view model or no value yet
                // the button is disabled.
                androidxDatabindingSafeUnboxViewModelLiveDataCanSubmit = ViewDataBinding.safeUnbox(viewModelLiveDataCanSubmitJavaLangObjectNull);
        }
        // The listeners read this.viewModel at click time, so replacing the view model does not
        // require attaching them again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.forgotPasswordLink.setOnClickListener(mCallback2);
            this.signInButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.signInButton.setEnabled(androidxDatabindingSafeUnboxViewModelLiveDataCanSubmit);
        }
    }

    // sourceId 1 is the forgot password link, sourceId 2 the sign in button
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // A click before any view model is set does nothing.
                AuthenticationSharedViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onForgotPasswordClicked();
                }
                break;
            }
            case 2: {
                AuthenticationSharedViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSignInClicked();
                }
                break;
            }
        }
    }
}
