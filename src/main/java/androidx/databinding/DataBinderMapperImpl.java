package androidx.databinding;

/**
 * The entry point that DataBindingUtil loads by name. It registers the app's mapper, which adds
 * the mappers it depends on (the watch's wear_core among them).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalritix.dalritix.DataBinderMapperImpl());
  }
}
