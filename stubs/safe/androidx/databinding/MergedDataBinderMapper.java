// Stand-in for the androidx data binding runtime's MergedDataBinderMapper (not served on Maven Central): asks each
// added module mapper, and the mappers each one names as dependencies, in turn.
package androidx.databinding;

import android.view.View;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
  private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
  private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();

  public void addMapper(DataBinderMapper mapper) {
    if (mExistingMappers.add(mapper.getClass())) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
    }
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss ends with null here; the androidx runtime then tries mappers of feature modules added
    // by class name, which this stub cannot take.
    for (DataBinderMapper m : mMappers) { ViewDataBinding b = m.getDataBinder(component, view, layoutId); if (b != null) return b; }
    return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    for (DataBinderMapper m : mMappers) { ViewDataBinding b = m.getDataBinder(component, views, layoutId); if (b != null) return b; }
    return null;
  }

  @Override public int getLayoutId(String tag) {
    for (DataBinderMapper m : mMappers) { int id = m.getLayoutId(tag); if (id != 0) return id; }
    return 0;
  }

  @Override public String convertBrIdToString(int id) {
    for (DataBinderMapper m : mMappers) { String s = m.convertBrIdToString(id); if (s != null) return s; }
    return null;
  }
}
