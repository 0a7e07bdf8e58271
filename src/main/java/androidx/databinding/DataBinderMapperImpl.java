package androidx.databinding;

/** The app-level mapper DataBindingUtil instantiates by name (normally generated). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ch999.order.DataBinderMapperImpl());
  }
}
