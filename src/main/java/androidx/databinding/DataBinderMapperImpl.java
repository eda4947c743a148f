package androidx.databinding;

/**
 * The entry point that DataBindingUtil loads by name. It registers the app's mappers; each one
 * adds the mappers it depends on. The phone app's com.dalritix.dalritix.DataBinderMapperImpl
 * (which collects the watch mapper below) is to be added here when it compiles.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalritix.wear_core.DataBinderMapperImpl());
  }
}
