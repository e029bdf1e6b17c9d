// Stand-in for the androidx data binding runtime's BaseObservable (not served on Maven Central): keeps property
// change callbacks in a PropertyChangeRegistry.
package androidx.databinding;

public class BaseObservable implements Observable {
  private transient PropertyChangeRegistry mCallbacks;

  @Override public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    synchronized (this) { if (mCallbacks == null) mCallbacks = new PropertyChangeRegistry(); }
    mCallbacks.add(callback);
  }

  @Override public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    synchronized (this) { if (mCallbacks == null) return; }
    mCallbacks.remove(callback);
  }

  public void notifyChange() {
    synchronized (this) { if (mCallbacks == null) return; }
    mCallbacks.notifyCallbacks(this, 0, null);
  }

  public void notifyPropertyChanged(int fieldId) {
    synchronized (this) { if (mCallbacks == null) return; }
    mCallbacks.notifyCallbacks(this, fieldId, null);
  }
}
