/*
 * The entry data-binding mapper, which hands every lookup to the app module's own
 * DataBinderMapperImpl, added when it is constructed.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalritix.dalritix.DataBinderMapperImpl());
  }
}
