// Stand-in for the data binding compiler's app-level mapper (generated into androidx.databinding by the build): merges
// the module mappers; each module's mapper adds its dependencies itself.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quarolor.android.safe.databindingdelegatekit.DataBinderMapperImpl());
  }
}
