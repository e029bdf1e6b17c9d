/*
 * Binds the device overview layout to a DeviceOverviewAbstractViewModel. Thirty LiveData
 * registrations feed text, colors, icons, drawables, margins and visibility flags to cells,
 * separators, two images and a sticky button, and taps on eight views are routed back to
 * view-model methods. The constructor locates the views from a 38-slot array, builds the click
 * listeners and requests a full bind. setViewModel, and a LiveData change reported with fieldId 0,
 * set a bit in mDirtyFlags under the instance lock and lead to executeBindings. That pass
 * snapshots and clears the bits, rereads and re-registers only the sources whose bit, the
 * view-model bit or the full-rebind bit is set, then applies the results to the views under the
 * same masks. onItemClick reads the current view model at tap time and calls the method for the
 * tapped view's source id.
 */
package com.amazon.kfb.install.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewAbstractViewModel;

/**
 * Implementing this listener interface lets the binding be passed as the target of the click
 * listeners built in the constructor; onItemClick is the callback they reach.
 */
public class ActivityDeviceOverviewBindingImpl extends ActivityDeviceOverviewBinding implements com.amazon.kfb.install.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding-array slots 26 to 37 for views the binding holds but feeds no
        // data to. Slots 0 to 25 are filled by mapBindings from the tags that the setTag(null)
        // calls in the constructor clear. For example, deviceOverviewToolbar lands in slot 26,
        // which the constructor hands to the superclass as bindings[26].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deviceOverviewToolbar, 26);
        sViewsWithIds.put(R.id.toolbarDivider, 27);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 28);
        sViewsWithIds.put(R.id.detailsHeader, 29);
        sViewsWithIds.put(R.id.imageDivider, 30);
        sViewsWithIds.put(R.id.lastStatusReceivedPartialDivider, 31);
        sViewsWithIds.put(R.id.serialNumBottomDivider, 32);
        sViewsWithIds.put(R.id.settingsHeader, 33);
        sViewsWithIds.put(R.id.networkConnectionTopDivider, 34);
        sViewsWithIds.put(R.id.bottomDivider, 35);
        sViewsWithIds.put(R.id.extraSpaceDivider, 36);
        sViewsWithIds.put(R.id.buttonDivider, 37);
    }
    /**
     * One listener per clickable view. Each is final and created once, so a later full rebind
     * hands the same instances to the same views again.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener7;
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;
    @Nullable
    private final android.view.View.OnClickListener mClickListener8;
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener5;
    @Nullable
    private final android.view.View.OnClickListener mClickListener4;
    @Nullable
    private final android.view.View.OnClickListener mClickListener6;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    /**
     * Bits 0 to 28 and 30 mark LiveData ids, bit 29 marks the view model and bit 31 marks a full
     * rebind. The field is read and written only inside synchronized(this) blocks. The -1L start
     * value is replaced by invalidateAll in the constructor, before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 38-element array, indices 0 to 37, from the layout tags
     * and from sViewsWithIds; the private constructor then casts each slot to its view type.
     */
    public ActivityDeviceOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 31, the count of local observed ids 0 to 30, and the views in the order the
     * superclass constructor declares them. A slot that holds a different view type makes its cast
     * throw ClassCastException.
     */
    private ActivityDeviceOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 31
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[16]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.quarolor.android.safe.toolbar.SafeToolbar) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[24]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[6]
            , (android.view.View) bindings[30]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[14]
            , (android.view.View) bindings[31]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[8]
            , (com.quarolor.android.safe.cell.RightIconCell) bindings[10]
            , (android.view.View) bindings[34]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.Space) bindings[1]
            , (android.view.View) bindings[19]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[23]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[22]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[32]
            , (com.quarolor.android.safe.cell.IconValueCell) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[28]
            , (android.view.View) bindings[27]
            , (com.quarolor.android.safe.button.module.StickyButtonModule) bindings[25]
            );
        // Clears the tags by which mapBindings located these 26 views (slots 0 to 25), so none of
        // them keeps a leftover tag after binding.
        this.rightIconCell.setTag(null);
        this.secondaryRightIconCell.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.imageView2.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.iconValueCell.setTag(null);
        this.rightIconCell3.setTag(null);
        this.iconValueCell2.setTag(null);
        this.rightIconCell4.setTag(null);
        this.iconValueCell3.setTag(null);
        this.separator7.setTag(null);
        this.separator8.setTag(null);
        this.separator9.setTag(null);
        this.separator10.setTag(null);
        this.separator11.setTag(null);
        this.spacer.setTag(null);
        this.separator12.setTag(null);
        this.iconValueCell4.setTag(null);
        this.separator13.setTag(null);
        this.separator14.setTag(null);
        this.iconValueCell5.setTag(null);
        this.separator15.setTag(null);
        this.iconValueCell6.setTag(null);
        this.stickyButton.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mClickListener7 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 7);
        // These listeners and mClickListener7 above are created here, each with this binding and a
        // number that matches a case in onItemClick. They are attached to views only in the bit-31
        // pass of executeBindings.
        mClickListener3 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 3);
        mClickListener8 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 8);
        mClickListener1 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 1);
        mClickListener5 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 5);
        mClickListener4 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 4);
        mClickListener6 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 6);
        mClickListener2 = new com.amazon.kfb.install.generated.callback.OnClickListener(this, 2);
        // Sets bit 31, so the first executeBindings pass reads all 30 LiveData registrations and
        // attaches the click listeners. The views are not touched before that pass runs.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags with bit 31 alone. Nothing is lost, because every data
     * block mask and the listener mask contain bit 31. requestRebind then schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000000L;
        }
        requestRebind();
    }

    /**
     * Any set bit, whether from a LiveData change, setViewModel or invalidateAll, means a pass is
     * still due. The check reads the flags under the same lock that executeBindings uses to clear
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 10 is known here. Any other id returns false so the caller can tell that
     * this layout has no such variable. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the binding id of the viewModel variable
        if (10 == variableId) {
            setViewModel((DeviceOverviewAbstractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is registered under local id 29 before it is stored, and then bit 29 is set.
     * Because bit 29 is in every data mask, the next pass rereads and re-registers all 30 LiveData
     * sources from the new view model. Passing null leaves every source null. For example,
     * stickyButton then gets text null, enabled false and a false visibility flag.
     */
    public void setViewModel(@Nullable DeviceOverviewAbstractViewModel ViewModel) {
        updateRegistration(29, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id a source was registered under. Each cast matches the type that
     * executeBindings registers at that id, and an id outside 0 to 30 returns false so no rebind
     * is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onField0Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onField1Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onField2Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onField3Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onField4Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onField5Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onField6Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onField7Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onField8Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onField9Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onField10Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onField11Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onField12Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onField13Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onField14Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onField15Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onField16Changed((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onField17Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onField18Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onField19Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 20 :
                return onField20Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 21 :
                return onField21Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 22 :
                return onField22Changed((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onField23Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 24 :
                return onField24Changed((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 25 :
                return onField25Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 26 :
                return onField26Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 27 :
                return onField27Changed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 28 :
                return onField28Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 29 :
                return onViewModelChanged((DeviceOverviewAbstractViewModel) object, fieldId);
            case 30 :
                return onField30Changed((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 watches getInstallationLocation. A LiveData observer reports a new value with fieldId
     * 0, which sets bit 0x1 and returns true so the base class schedules a rebind. Any other
     * fieldId is ignored and returns false.
     */
    private boolean onField0Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, getAccessControlIcon. Bit 0x2 (1 << 1) reruns only the block that sets rightIconCell's
     * icon resource.
     */
    private boolean onField1Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, getInstallationDetailsStatusColor. Bit 0x4 refreshes rightIconCell3's icon tint.
     */
    private boolean onField2Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, getInstallationDetailsTextColor. Bit 0x8 refreshes rightIconCell3's sub-text color.
     */
    private boolean onField3Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, getReadyToInstall. Bit 0x10 refreshes whether stickyButton is enabled.
     */
    private boolean onField4Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, getNetworkNameLiveData. Bit 0x20 updates iconValueCell2's value and the visibility
     * flag that iconValueCell2 and separator10 share, both derived from the same string.
     */
    private boolean onField5Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6, getNetworkConnectionTextColor. Bit 0x40 refreshes rightIconCell4's sub-text color.
     */
    private boolean onField6Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7, getNetworkConnectionStatusColor. Bit 0x80 refreshes rightIconCell4's icon tint.
     */
    private boolean onField7Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8, the first of two registrations of getEnabled. Bit 0x100 drives only the spacer's
     * visibility.
     */
    private boolean onField8Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9, the second registration of getEnabled. Bit 0x200 drives only stickyButton's
     * visibility, so the spacer and the button are refreshed by separate bits.
     */
    private boolean onField9Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10, getNetworkConnectionLabel. Bit 0x400 refreshes rightIconCell4's sub text.
     */
    private boolean onField10Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11, getAccessControlTextColor. Bit 0x800 refreshes rightIconCell's sub-text color.
     */
    private boolean onField11Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12, getOverviewStateLive. Bit 0x1000 refreshes iconValueCell6's value text.
     */
    private boolean onField12Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13, getAccessControlSummary. Bit 0x2000 refreshes rightIconCell's sub text.
     */
    private boolean onField13Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14, getSetupButtonText. Bit 0x4000 makes the next pass resolve the string resource id
     * again and set stickyButton's text.
     */
    private boolean onField14Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15, getSignalBadgeTextLive. Bit 0x8000 refreshes imageView2's content description.
     */
    private boolean onField15Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16, getConnectivityDrawableLive. Bit 0x10000 replaces imageView's drawable.
     */
    private boolean onField16Changed(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17, getFirmwareVersion. Bit 0x20000 updates iconValueCell's value and the visibility flag
     * that iconValueCell and separator11 share.
     */
    private boolean onField17Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 18, getTimestampLiveData. Bit 0x40000 refreshes iconValueCell3's value text.
     */
    private boolean onField18Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19, getAccessPointsStatusColor. Bit 0x80000 refreshes secondaryRightIconCell's icon tint.
     */
    private boolean onField19Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 20, getInstallationDetailsIcon. Bit 0x100000 sets rightIconCell3's icon and separator9's
     * start margin, which depends on whether that icon is null.
     */
    private boolean onField20Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 21, getNetworkConnectionIcon. Bit 0x200000 sets rightIconCell4's icon and separator7's
     * start margin.
     */
    private boolean onField21Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 22, getAccessPointsSummary. Bit 0x400000 refreshes secondaryRightIconCell's sub text.
     */
    private boolean onField22Changed(androidx.lifecycle.LiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 23, getAccessPointsTextColor. Bit 0x800000 refreshes secondaryRightIconCell's sub-text
     * color.
     */
    private boolean onField23Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 24, getSignalDrawableLive. Bit 0x1000000 replaces imageView2's drawable.
     */
    private boolean onField24Changed(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 25, getSetupNotStarted. Bit 0x2000000 passes one flag to the visibility of four views:
     * iconValueCell4 and separators 2, 12 and 13.
     */
    private boolean onField25Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 26, getCallboxEnabledLive. Bit 0x4000000 passes one flag to the visibility of
     * rightIconCell and separator9.
     */
    private boolean onField26Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 27, getBusy. Bit 0x8000000 passes one flag to the visibility of iconValueCell5 and
     * separators 3, 14 and 15.
     */
    private boolean onField27Changed(androidx.lifecycle.LiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 28, getAccessControlStatusColor. Bit 0x10000000 refreshes rightIconCell's icon tint. Its
     * masks read 0xb0000000 because this bit shares the top hex digit with bits 29 and 31.
     */
    private boolean onField28Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 29 is the view model itself, not a LiveData, which is why the LiveData ids skip from 28
     * to 30. fieldId 0 sets bit 0x20000000, which every block mask except the listener block's
     * contains, so the next pass rereads all 30 LiveData registrations. A change under any other
     * fieldId is ignored.
     */
    private boolean onViewModelChanged(DeviceOverviewAbstractViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 30, getAccessPointsIcon. Bit 0x40000000 sets secondaryRightIconCell's icon and
     * separator8's start margin. Its masks read 0xe0000000, which is bits 30, 29 and 31.
     */
    private boolean onField30Changed(androidx.lifecycle.LiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a LiveData change or setViewModel
        // call that arrives during this pass sets a new bit. That leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // this.viewModel is read once. The whole pass then uses a single view model even if
        // setViewModel runs concurrently.
        DeviceOverviewAbstractViewModel viewModel = this.viewModel;
        // These defaults remain when a block is skipped or its source is null: null for text,
        // icons and drawables, 0 for colors and margins, false for flags. A setter runs only under
        // the same mask as its block, so a skipped block's default is never applied.
        String rightIconCell3SubText = null;
        Integer rightIconCellIcon = null;
        int rightIconCell3IconTint = 0;
        int rightIconCell3SubTextColor = 0;
        boolean stickyButtonEnabled = false;
        String iconValueCell2Value = null;
        boolean iconValueCell2Visible = false;
        int rightIconCell4SubTextColor = 0;
        int rightIconCell4IconTint = 0;
        boolean spacerVisible = false;
        boolean stickyButtonVisible = false;
        String rightIconCell4SubText = null;
        int rightIconCellSubTextColor = 0;
        String iconValueCell6Value = null;
        String rightIconCellSubText = null;
        String stickyButtonText = null;
        String imageView2ContentDescription = null;
        Drawable connectivityDrawable = null;
        String iconValueCellValue = null;
        boolean iconValueCellVisible = false;
        String iconValueCell3Value = null;
        int secondaryRightIconCellIconTint = 0;
        Integer rightIconCell3Icon = null;
        float separator9MarginStart = 0.0F;
        Integer rightIconCell4Icon = null;
        float separator7MarginStart = 0.0F;
        String secondaryRightIconCellSubText = null;
        int secondaryRightIconCellSubTextColor = 0;
        Drawable signalDrawable = null;
        boolean iconValueCell4Visible = false;
        boolean callboxEnabled = false;
        boolean iconValueCell5Visible = false;
        int rightIconCellIconTint = 0;
        Integer secondaryRightIconCellIcon = null;
        float separator8MarginStart = 0.0F;

        // Bits 0 to 31 cover every LiveData id, the view model and the full rebind. When none is
        // set, no value is read, and the setters below skip too because their masks use the same
        // bits.
        if ((dirtyFlags & 0xffffffffL) != 0) {
            // Mask 0xa0000001 is bit 0 plus bit 29 (view model replaced) and bit 31 (full rebind).
            // For example, after invalidateAll, 0x80000000 & 0xa0000001 = 0x80000000, which is
            // non-zero, so the location is read.
            if ((dirtyFlags & 0xa0000001L) != 0) {
                LiveData liveData = null;
                // With a null view model, liveData stays null. Registering null at id 0 then drops
                // any observer left from an earlier view model, and the sub text stays null.
                if (viewModel != null) {
                    liveData = viewModel.getInstallationLocation();
                }
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    rightIconCell3SubText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0000002L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessControlIcon();
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    rightIconCellIcon = (Integer) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0000004L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getInstallationDetailsStatusColor();
                }
                updateLiveDataRegistration(2, liveData);
                // safeUnbox turns a null LiveData or a null value into 0, so a missing color
                // applies setIconTint(0) rather than throwing on unboxing.
                rightIconCell3IconTint = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000008L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getInstallationDetailsTextColor();
                }
                updateLiveDataRegistration(3, liveData);
                rightIconCell3SubTextColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000010L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getReadyToInstall();
                }
                updateLiveDataRegistration(4, liveData);
                // A null ready flag unboxes to false, which leaves stickyButton disabled.
                stickyButtonEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000020L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getNetworkNameLiveData();
                }
                updateLiveDataRegistration(5, liveData);
                if (liveData != null) {
                    iconValueCell2Value = (String) liveData.getValue();
                }
                // Visibility follows the name itself. A name of null, from a null view model,
                // LiveData or value, gives false for iconValueCell2 and separator10 and sets the
                // value text to null. An empty string still counts as present.
                iconValueCell2Visible = iconValueCell2Value != null;
            }
            if ((dirtyFlags & 0xa0000040L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getNetworkConnectionTextColor();
                }
                updateLiveDataRegistration(6, liveData);
                rightIconCell4SubTextColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000080L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getNetworkConnectionStatusColor();
                }
                updateLiveDataRegistration(7, liveData);
                rightIconCell4IconTint = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000100L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getEnabled();
                }
                updateLiveDataRegistration(8, liveData);
                // The spacer reads getEnabled under id 8. The block below reads it again under id
                // 9 for stickyButton, so each view has its own registration and bit.
                spacerVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000200L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getEnabled();
                }
                updateLiveDataRegistration(9, liveData);
                stickyButtonVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0000400L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getNetworkConnectionLabel();
                }
                updateLiveDataRegistration(10, liveData);
                if (liveData != null) {
                    rightIconCell4SubText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0000800L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessControlTextColor();
                }
                updateLiveDataRegistration(11, liveData);
                rightIconCellSubTextColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0001000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getOverviewStateLive();
                }
                updateLiveDataRegistration(12, liveData);
                if (liveData != null) {
                    iconValueCell6Value = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0002000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessControlSummary();
                }
                updateLiveDataRegistration(13, liveData);
                if (liveData != null) {
                    rightIconCellSubText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0004000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getSetupButtonText();
                }
                updateLiveDataRegistration(14, liveData);
                // The LiveData holds a string resource id, not text. A nonzero id that names no
                // string makes getString throw Resources.NotFoundException.
                int stickyButtonTextRes = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
                // The resolved text is taken from the current context's resources each time bit 14
                // or a full rebind is set. A missing id (0) leaves the text null.
                stickyButtonText = stickyButtonTextRes != 0 ? getRoot().getContext().getString(stickyButtonTextRes) : null;
            }
            // The badge text is used only as imageView2's content description in this pass.
            if ((dirtyFlags & 0xa0008000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getSignalBadgeTextLive();
                }
                updateLiveDataRegistration(15, liveData);
                if (liveData != null) {
                    imageView2ContentDescription = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0010000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getConnectivityDrawableLive();
                }
                updateLiveDataRegistration(16, liveData);
                if (liveData != null) {
                    connectivityDrawable = (Drawable) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0020000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getFirmwareVersion();
                }
                updateLiveDataRegistration(17, liveData);
                if (liveData != null) {
                    iconValueCellValue = (String) liveData.getValue();
                }
                // Same rule as the network name: iconValueCell and separator11 get a true flag
                // only for a non-null firmware version.
                iconValueCellVisible = iconValueCellValue != null;
            }
            if ((dirtyFlags & 0xa0040000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getTimestampLiveData();
                }
                updateLiveDataRegistration(18, liveData);
                if (liveData != null) {
                    iconValueCell3Value = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0080000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessPointsStatusColor();
                }
                updateLiveDataRegistration(19, liveData);
                secondaryRightIconCellIconTint = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa0100000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getInstallationDetailsIcon();
                }
                updateLiveDataRegistration(20, liveData);
                if (liveData != null) {
                    rightIconCell3Icon = (Integer) liveData.getValue();
                }
                // Only null counts as no icon, so an icon id of 0 still selects the partial
                // divider margin for separator9.
                boolean hasRightIconCell3Icon = rightIconCell3Icon != null;
                if((dirtyFlags & 0xa0100000L) != 0) {
                    dirtyFlags |= hasRightIconCell3Icon ? 0x200000000L : 0x100000000L;
                }
                // the divider below a cell with an icon starts at the partial divider margin
                separator9MarginStart = hasRightIconCell3Icon ? separator9.getResources().getDimension(R.dimen.device_overview_partial_divider_left_margin) : separator9.getResources().getDimension(R.dimen.spacing_1_5x);
            }
            if ((dirtyFlags & 0xa0200000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getNetworkConnectionIcon();
                }
                updateLiveDataRegistration(21, liveData);
                if (liveData != null) {
                    rightIconCell4Icon = (Integer) liveData.getValue();
                }
                // Same rule for rightIconCell4: a non-null network connection icon gives
                // separator7 the partial divider margin, and null gives spacing_1_5x.
                boolean hasRightIconCell4Icon = rightIconCell4Icon != null;
                if((dirtyFlags & 0xa0200000L) != 0) {
                    dirtyFlags |= hasRightIconCell4Icon ? 0x2000000000L : 0x1000000000L;
                }
                // getDimension returns pixels as a float, read from separator7's resources on each
                // pass that reaches this block.
                separator7MarginStart = hasRightIconCell4Icon ? separator7.getResources().getDimension(R.dimen.device_overview_partial_divider_left_margin) : separator7.getResources().getDimension(R.dimen.spacing_1_5x);
            }
            if ((dirtyFlags & 0xa0400000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessPointsSummary();
                }
                updateLiveDataRegistration(22, liveData);
                if (liveData != null) {
                    secondaryRightIconCellSubText = (String) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa0800000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessPointsTextColor();
                }
                updateLiveDataRegistration(23, liveData);
                secondaryRightIconCellSubTextColor = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa1000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getSignalDrawableLive();
                }
                updateLiveDataRegistration(24, liveData);
                if (liveData != null) {
                    signalDrawable = (Drawable) liveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa2000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getSetupNotStarted();
                }
                updateLiveDataRegistration(25, liveData);
                // A null setup-not-started value unboxes to false, and that single flag goes to
                // all four views of its group.
                iconValueCell4Visible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa4000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getCallboxEnabledLive();
                }
                updateLiveDataRegistration(26, liveData);
                // The callbox flag controls rightIconCell and separator9 together. separator9's
                // margin comes separately from the installation details icon.
                callboxEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            if ((dirtyFlags & 0xa8000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getBusy();
                }
                updateLiveDataRegistration(27, liveData);
                // A null busy value unboxes to false, and that single flag goes to iconValueCell5
                // and its three separators.
                iconValueCell5Visible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }
            // 0xb0000000 is 0x80000000 | 0x20000000 | 0x10000000, that is, bits 31, 29 and 28.
            if ((dirtyFlags & 0xb0000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessControlStatusColor();
                }
                updateLiveDataRegistration(28, liveData);
                rightIconCellIconTint = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            }
            // Registered under id 30 because id 29 belongs to the view model. 0xe0000000 is
            // 0x80000000 | 0x40000000 | 0x20000000.
            if ((dirtyFlags & 0xe0000000L) != 0) {
                LiveData liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.getAccessPointsIcon();
                }
                updateLiveDataRegistration(30, liveData);
                if (liveData != null) {
                    secondaryRightIconCellIcon = (Integer) liveData.getValue();
                }
                boolean hasSecondaryRightIconCellIcon = secondaryRightIconCellIcon != null;
                if((dirtyFlags & 0xe0000000L) != 0) {
                    dirtyFlags |= hasSecondaryRightIconCellIcon ? 0x800000000L : 0x400000000L;
                }
                // Same margin rule for secondaryRightIconCell and separator8. Unlike the other
                // icon blocks, this one is selected by the 0xe0000000 mask.
                separator8MarginStart = hasSecondaryRightIconCellIcon ? separator8.getResources().getDimension(R.dimen.device_overview_partial_divider_left_margin) : separator8.getResources().getDimension(R.dimen.spacing_1_5x);
            }
        }

        // Click listeners are attached only on a full rebind, bit 31, which the constructor
        // requests. They read this.viewModel at click time, so replacing the view model needs no
        // reattachment.
        if ((dirtyFlags & 0x80000000L) != 0) {
            // Source ids by view: imageView2 1, rightIconCell4 2, secondaryRightIconCell 3,
            // rightIconCell3 4, rightIconCell 5, iconValueCell4 6, iconValueCell5 7, stickyButton
            // 8.
            this.rightIconCell.setOnClickListener(mClickListener5);
            this.secondaryRightIconCell.setOnClickListener(mClickListener3);
            this.imageView2.setOnClickListener(mClickListener1);
            this.rightIconCell3.setOnClickListener(mClickListener4);
            this.rightIconCell4.setOnClickListener(mClickListener2);
            this.iconValueCell4.setOnClickListener(mClickListener6);
            this.iconValueCell5.setOnClickListener(mClickListener7);
            this.stickyButton.setOnClickListener(mClickListener8);
        }
        // Each setter mask must match the mask of the block that computed its value. A mismatch
        // would apply the null, 0 or false default from the top of the method.
        if ((dirtyFlags & 0xa0000002L) != 0) {
            BindingAdapters.setIconResource(this.rightIconCell, rightIconCellIcon);
        }
        // The tint uses the bit-28 mask 0xb0000000, so a change to the access control icon alone
        // (bit 1) leaves the tint untouched.
        if ((dirtyFlags & 0xb0000000L) != 0) {
            this.rightIconCell.setIconTint(rightIconCellIconTint);
        }
        if ((dirtyFlags & 0xa0002000L) != 0) {
            this.rightIconCell.setSubText(rightIconCellSubText);
        }
        if ((dirtyFlags & 0xa0000800L) != 0) {
            this.rightIconCell.setSubTextColor(rightIconCellSubTextColor);
        }
        // One callbox flag feeds both rightIconCell and the separator9 below it. Those two views
        // therefore change visibility in the same pass.
        if ((dirtyFlags & 0xa4000000L) != 0) {
            BindingAdapters.setViewVisible(this.rightIconCell, callboxEnabled);
            BindingAdapters.setViewVisible(this.separator9, callboxEnabled);
        }
        // The icon and separator8's margin are applied together, so the margin always matches
        // whether this pass found an icon.
        if ((dirtyFlags & 0xe0000000L) != 0) {
            BindingAdapters.setIconResource(this.secondaryRightIconCell, secondaryRightIconCellIcon);
            BindingAdapters.setMarginStart(this.separator8, separator8MarginStart);
        }
        if ((dirtyFlags & 0xa0080000L) != 0) {
            this.secondaryRightIconCell.setIconTint(secondaryRightIconCellIconTint);
        }
        if ((dirtyFlags & 0xa0400000L) != 0) {
            this.secondaryRightIconCell.setSubText(secondaryRightIconCellSubText);
        }
        if ((dirtyFlags & 0xa0800000L) != 0) {
            this.secondaryRightIconCell.setSubTextColor(secondaryRightIconCellSubTextColor);
        }
        if ((dirtyFlags & 0xa0010000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, connectivityDrawable);
        }
        // The content description is set only when the build SDK level is 4 or higher; otherwise
        // the value is read and left unused.
        if ((dirtyFlags & 0xa0008000L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.imageView2.setContentDescription(imageView2ContentDescription);
            }
        }
        if ((dirtyFlags & 0xa1000000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView2, signalDrawable);
        }
        // One setup-not-started flag is passed to the visibility of four views in the same pass,
        // so they change together.
        if ((dirtyFlags & 0xa2000000L) != 0) {
            BindingAdapters.setViewVisible(this.separator2, iconValueCell4Visible);
            BindingAdapters.setViewVisible(this.separator12, iconValueCell4Visible);
            BindingAdapters.setViewVisible(this.iconValueCell4, iconValueCell4Visible);
            BindingAdapters.setViewVisible(this.separator13, iconValueCell4Visible);
        }
        // One busy flag is passed to the visibility of iconValueCell5 and separators 3, 14 and 15
        // together.
        if ((dirtyFlags & 0xa8000000L) != 0) {
            BindingAdapters.setViewVisible(this.separator3, iconValueCell5Visible);
            BindingAdapters.setViewVisible(this.separator14, iconValueCell5Visible);
            BindingAdapters.setViewVisible(this.iconValueCell5, iconValueCell5Visible);
            BindingAdapters.setViewVisible(this.separator15, iconValueCell5Visible);
        }
        // The value and the visibility flag come from the same firmware string, so an absent
        // version also gives a false flag to separator11.
        if ((dirtyFlags & 0xa0020000L) != 0) {
            this.iconValueCell.setValueText(iconValueCellValue);
            BindingAdapters.setViewVisible(this.iconValueCell, iconValueCellVisible);
            BindingAdapters.setViewVisible(this.separator11, iconValueCellVisible);
        }
        // separator9 takes its margin from rightIconCell3's icon here, while its visibility comes
        // from the callbox flag under bit 26.
        if ((dirtyFlags & 0xa0100000L) != 0) {
            BindingAdapters.setIconResource(this.rightIconCell3, rightIconCell3Icon);
            BindingAdapters.setMarginStart(this.separator9, separator9MarginStart);
        }
        if ((dirtyFlags & 0xa0000004L) != 0) {
            this.rightIconCell3.setIconTint(rightIconCell3IconTint);
        }
        if ((dirtyFlags & 0xa0000001L) != 0) {
            this.rightIconCell3.setSubText(rightIconCell3SubText);
        }
        if ((dirtyFlags & 0xa0000008L) != 0) {
            this.rightIconCell3.setSubTextColor(rightIconCell3SubTextColor);
        }
        // Value and flag come from the same network name, so iconValueCell2 and separator10 follow
        // whether that name is null.
        if ((dirtyFlags & 0xa0000020L) != 0) {
            this.iconValueCell2.setValueText(iconValueCell2Value);
            BindingAdapters.setViewVisible(this.iconValueCell2, iconValueCell2Visible);
            BindingAdapters.setViewVisible(this.separator10, iconValueCell2Visible);
        }
        // rightIconCell4's icon and separator7's margin are applied together, keeping the margin
        // consistent with the icon just set.
        if ((dirtyFlags & 0xa0200000L) != 0) {
            BindingAdapters.setIconResource(this.rightIconCell4, rightIconCell4Icon);
            BindingAdapters.setMarginStart(this.separator7, separator7MarginStart);
        }
        if ((dirtyFlags & 0xa0000080L) != 0) {
            this.rightIconCell4.setIconTint(rightIconCell4IconTint);
        }
        if ((dirtyFlags & 0xa0000400L) != 0) {
            this.rightIconCell4.setSubText(rightIconCell4SubText);
        }
        if ((dirtyFlags & 0xa0000040L) != 0) {
            this.rightIconCell4.setSubTextColor(rightIconCell4SubTextColor);
        }
        if ((dirtyFlags & 0xa0040000L) != 0) {
            this.iconValueCell3.setValueText(iconValueCell3Value);
        }
        // The spacer's visibility comes from getEnabled via id 8, independent of stickyButton's id
        // 9 registration.
        if ((dirtyFlags & 0xa0000100L) != 0) {
            BindingAdapters.setViewVisible(this.spacer, spacerVisible);
        }
        if ((dirtyFlags & 0xa0001000L) != 0) {
            this.iconValueCell6.setValueText(iconValueCell6Value);
        }
        // stickyButton takes its enabled state from getReadyToInstall. Its visibility comes from
        // getEnabled and its text from getSetupButtonText, each under its own bit.
        if ((dirtyFlags & 0xa0000010L) != 0) {
            this.stickyButton.setEnabled(stickyButtonEnabled);
        }
        // A zero resource id reaches here as null text.
        if ((dirtyFlags & 0xa0004000L) != 0) {
            this.stickyButton.setText(stickyButtonText);
        }
        if ((dirtyFlags & 0xa0000200L) != 0) {
            BindingAdapters.setViewVisible(this.stickyButton, stickyButtonVisible);
        }
    }
    /**
     * Reads the view model at tap time. A tap after setViewModel(null), or before any view model
     * is set, therefore does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        DeviceOverviewAbstractViewModel viewModel = this.viewModel;

        // An id outside 1 to 8 matches no case and nothing is called.
        switch(sourceId) {
            // Id 7 is iconValueCell5, the row in the busy group. A tap calls onSessionReady.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSessionReady();
                }
                break;
            }
            // Id 3 is secondaryRightIconCell. A tap calls onNextStep.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onNextStep();
                }
                break;
            }
            // Id 8 is stickyButton. A tap calls onDeviceConnectivityChanged.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDeviceConnectivityChanged();
                }
                break;
            }
            // Id 1 is imageView2, the signal image. A tap calls onDeviceStatusIconClicked.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDeviceStatusIconClicked();
                }
                break;
            }
            // Id 5 is rightIconCell, the access control row. A tap calls
            // onAccessControlDetailsClicked.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onAccessControlDetailsClicked();
                }
                break;
            }
            // Id 4 is rightIconCell3, the installation details row. A tap calls
            // onInstallationDetailsClicked.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onInstallationDetailsClicked();
                }
                break;
            }
            // Id 6 is iconValueCell4, the row in the setup-not-started group. A tap calls
            // onRemoveDeviceClicked.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRemoveDeviceClicked();
                }
                break;
            }
            // Id 2 is rightIconCell4, the network connection row. A tap calls
            // onDeviceRemoveConfirmed.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDeviceRemoveConfirmed();
                }
                break;
            }
        }
    }
}
