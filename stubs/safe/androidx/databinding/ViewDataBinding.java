// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime is not served on Maven Central).
// Written from the generated bindings' calls: maps a layout's tagged views, schedules and runs rebinds, and observes
// LiveData and Observable fields on behalf of the generated *BindingImpl classes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final int BINDING_TAG_KEY = 0x7f5d0001;

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final Object[] mLocalFieldObservers;
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private LifecycleOwner mLifecycleOwner;
  private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
  private final Runnable mRebindRunnable = new Runnable() {
    @Override public void run() {
      synchronized (ViewDataBinding.this) { mPendingRebind = false; }
      executePendingBindings();
    }
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = bindingComponent instanceof DataBindingComponent ? (DataBindingComponent) bindingComponent : null;
    mRoot = root;
    mLocalFieldObservers = new Object[localFieldCount];
  }

  public static int getBuildSdkInt() { return android.os.Build.VERSION.SDK_INT; }

  protected abstract void executeBindings();
  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
  public abstract boolean setVariable(int variableId, @Nullable Object value);
  public abstract void invalidateAll();
  public abstract boolean hasPendingBindings();

  @NonNull @Override public View getRoot() { return mRoot; }

  protected void setRootTag(View view) { view.setTag(BINDING_TAG_KEY, this); }

  protected void setRootTag(View[] views) { for (View v : views) v.setTag(BINDING_TAG_KEY, this); }

  static ViewDataBinding getBinding(View view) {
    Object tag = view == null ? null : view.getTag(BINDING_TAG_KEY);
    return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
  }

  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) return;
      mPendingRebind = true;
    }
    mUIThreadHandler.post(mRebindRunnable);
  }

  public void executePendingBindings() {
    if (mIsExecutingPendingBindings) { requestRebind(); return; }
    if (!hasPendingBindings()) return;
    mIsExecutingPendingBindings = true;
    try { executeBindings(); } finally { mIsExecutingPendingBindings = false; }
  }

  protected static void executeBindingsOn(ViewDataBinding other) { other.executeBindings(); }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) return;
    mLifecycleOwner = lifecycleOwner;
    for (Object o : mLocalFieldObservers) {
      if (o instanceof LiveDataListener) ((LiveDataListener) o).setLifecycleOwner(lifecycleOwner);
    }
  }

  @Nullable public LifecycleOwner getLifecycleOwner() { return mLifecycleOwner; }

  public void unbind() {
    for (int i = 0; i < mLocalFieldObservers.length; i++) unregisterFrom(i);
  }

  private void unregisterFrom(int localFieldId) {
    Object o = mLocalFieldObservers[localFieldId];
    if (o instanceof LiveDataListener) ((LiveDataListener) o).detach();
    if (o instanceof PropertyListener) ((PropertyListener) o).detach();
    mLocalFieldObservers[localFieldId] = null;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (onFieldChange(localFieldId, object, fieldId)) requestRebind();
  }

  /** Observes a LiveData for local field localFieldId; returns true when the observed object changed. */
  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
    Object current = mLocalFieldObservers[localFieldId];
    if (current instanceof LiveDataListener && ((LiveDataListener) current).target == observable) return false;
    unregisterFrom(localFieldId);
    if (observable == null) return current != null;
    LiveDataListener l = new LiveDataListener(localFieldId, observable);
    mLocalFieldObservers[localFieldId] = l;
    l.setLifecycleOwner(mLifecycleOwner);
    return true;
  }

  /** Observes an androidx.databinding.Observable for local field localFieldId. */
  protected boolean updateRegistration(int localFieldId, Observable observable) {
    Object current = mLocalFieldObservers[localFieldId];
    if (current instanceof PropertyListener && ((PropertyListener) current).target == observable) return false;
    unregisterFrom(localFieldId);
    if (observable == null) return current != null;
    PropertyListener l = new PropertyListener(localFieldId, observable);
    mLocalFieldObservers[localFieldId] = l;
    observable.addOnPropertyChangedCallback(l);
    return true;
  }

  private final class LiveDataListener implements Observer<Object> {
    final int localFieldId;
    final LiveData<?> target;
    LifecycleOwner owner;
    LiveDataListener(int localFieldId, LiveData<?> target) { this.localFieldId = localFieldId; this.target = target; }
    @SuppressWarnings("unchecked")
    void setLifecycleOwner(LifecycleOwner newOwner) {
      if (owner != null) ((LiveData<Object>) target).removeObserver(this);
      owner = newOwner;
      if (newOwner != null) ((LiveData<Object>) target).observe(newOwner, this);
    }
    @SuppressWarnings("unchecked")
    void detach() { ((LiveData<Object>) target).removeObserver(this); owner = null; }
    @Override public void onChanged(Object o) { handleFieldChange(localFieldId, target, 0); }
  }

  private final class PropertyListener extends Observable.OnPropertyChangedCallback {
    final int localFieldId;
    final Observable target;
    PropertyListener(int localFieldId, Observable target) { this.localFieldId = localFieldId; this.target = target; }
    void detach() { target.removeOnPropertyChangedCallback(this); }
    @Override public void onPropertyChanged(Observable sender, int propertyId) { handleFieldChange(localFieldId, sender, propertyId); }
  }

  public static int safeUnbox(Integer v) { return v == null ? 0 : v; }
  public static long safeUnbox(Long v) { return v == null ? 0L : v; }
  public static short safeUnbox(Short v) { return v == null ? 0 : v; }
  public static byte safeUnbox(Byte v) { return v == null ? 0 : v; }
  public static char safeUnbox(Character v) { return v == null ? '\u0000' : v; }
  public static double safeUnbox(Double v) { return v == null ? 0.0 : v; }
  public static float safeUnbox(Float v) { return v == null ? 0f : v; }
  public static boolean safeUnbox(Boolean v) { return v != null && v; }

  @SuppressWarnings("unchecked")
  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(view, layoutId, (DataBindingComponent) bindingComponent);
  }

  /**
   * Collects the views of a bound layout into an array: the root (tag "layout/..._0") at its index, views tagged
   * "binding_N" at N, and views whose id is in viewsWithIds at the index given there.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) return;
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    boolean mapped = false;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
      if (index >= 0 && index < bindings.length && bindings[index] == null) { bindings[index] = view; mapped = true; }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
      int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
      if (index >= 0 && index < bindings.length && bindings[index] == null) { bindings[index] = view; mapped = true; }
    }
    if (!mapped && viewsWithIds != null && view.getId() != View.NO_ID) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0 && bindings[index] == null) bindings[index] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
    }
  }

  private static int parseTagInt(String str, int start) {
    try { return Integer.parseInt(str.substring(start)); } catch (RuntimeException e) { return -1; }
  }

  /** Included layouts of a binding (the generated bindings here include none). */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;
    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }
    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }
}
