/*
 * Binds the barcode capture layout by mapping the root, toolbar and frame layout out of the
 * inflated view, while keeping ViewDataBinding's dirty-flag protocol. No view is bound to the view
 * model, so executeBindings only clears the pending flags. setViewModel just stores the reference,
 * without registering an observer or requesting a rebind, so setting it changes nothing on screen.
 */
package com.amazon.kfb.install.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.R;
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel;
import com.quarolor.android.safe.toolbar.SafeToolbar;

public class ActivityBarcodeCaptureBindingImpl extends ActivityBarcodeCaptureBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.barcodeCaptureToolbar, 1);
    sViewsWithIds.put(R.id.frame_layout, 2);
  }

  private final ConstraintLayout rootLayout;

  // pending binding changes, one bit per observed field; -1 marks everything dirty
  private long dirtyFlags = -1L;

  public ActivityBarcodeCaptureBindingImpl(DataBindingComponent bindingComponent,
                                           View root) {
    // Three views are mapped: index 0 the root, 1 the toolbar and 2 the frame layout, with the
    // last two found by resource id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityBarcodeCaptureBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
    // There is one observed slot, slot 0, and a whole-object change on it sets bit 0x1.
    super(bindingComponent, root, 1
        , (SafeToolbar) bindings[1]
        , (FrameLayout) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full refresh; with nothing bound, it only keeps hasPendingBindings true
      // until the next executeBindings clears it.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 10 is the binding variable id of the view model
    if (10 == variableId) {
      setViewModel((AbstractBarcodeCaptureViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(AbstractBarcodeCaptureViewModel ViewModel) {
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((AbstractBarcodeCaptureViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(AbstractBarcodeCaptureViewModel ViewModel, int fieldId) {
    // Only field id 0 sets the flag; other ids return false and request nothing.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // nothing in this layout is bound to the view model; only the pending flags are cleared
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
