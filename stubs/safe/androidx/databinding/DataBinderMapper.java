// Stand-in for the androidx data binding runtime's DataBinderMapper (not served on Maven Central): maps a layout id
// to the generated binding of a module.
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);
  public abstract int getLayoutId(String tag);
  public abstract String convertBrIdToString(int id);
  public List<DataBinderMapper> collectDependencies() { return Collections.emptyList(); }
}
