// Stand-in for the data binding compiler's app-level mapper (generated into androidx.databinding by the build): merges
// the app module's mapper (com.amazon.kfb.install.DataBinderMapperImpl), which adds the mappers of the modules it
// depends on. The app's mapper names every binding of the app, so it compiles only once all of them are in the build;
// until then it is looked up by name, and its dependencies (signature pad, the UI library's mappers) are added here,
// with AppBindings standing in for it: it binds an app layout to the binding class its tag names, as it would.
package androidx.databinding;

import android.view.View;
import java.lang.reflect.Constructor;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String APP_MAPPER = "com.amazon.kfb.install.DataBinderMapperImpl";

  DataBinderMapperImpl() {
    DataBinderMapper app = appMapper();
    if (app != null) {
      addMapper(app);
    } else {
      addMapper(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
      addMapper(new com.quarolor.android.safe.databinding.DataBinderMapperImpl());
      addMapper(new com.quarolor.android.safe.databindingdelegatekit.DataBinderMapperImpl());
      addMapper(new AppBindings());
    }
  }

  private static DataBinderMapper appMapper() {
    try {
      return (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      return null;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The app's layouts while its mapper is out of the build: a root tagged "layout[-qualifier]/name_N" binds to
   * com.amazon.kfb.install.databinding.NameBinding[Qualifier]Impl, the class the app's mapper would create.
   */
  static final class AppBindings extends DataBinderMapper {
    private static final String PACKAGE = "com.amazon.kfb.install";

    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      Object tag = view.getTag();
      if (!(tag instanceof String)) return null;
      Class<?> type = bindingClass((String) tag);
      if (type == null) return null;
      try {
        Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
        return (ViewDataBinding) constructor.newInstance(component, view);
      } catch (java.lang.reflect.InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        throw new IllegalStateException(cause);
      } catch (ReflectiveOperationException e) {
        return null;
      }
    }

    @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
    }

    @Override public int getLayoutId(String tag) {
      return 0;
    }

    @Override public String convertBrIdToString(int id) {
      return null;
    }

    private static Class<?> bindingClass(String tag) {
      int slash = tag.indexOf('/');
      int index = tag.lastIndexOf('_');
      if (!tag.startsWith("layout") || slash < 0 || index < slash) return null;
      StringBuilder name = new StringBuilder(PACKAGE).append(".databinding.");
      camel(name, tag.substring(slash + 1, index));
      name.append("Binding");
      if (slash > "layout".length()) camel(name, tag.substring("layout-".length(), slash));
      name.append("Impl");
      try {
        return Class.forName(name.toString());
      } catch (ClassNotFoundException e) {
        return null;
      }
    }

    private static void camel(StringBuilder out, String snake) {
      for (String part : snake.split("[_-]")) {
        if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
  }
}
