package androidx.databinding;

/**
 * The mapper that androidx.databinding's runtime looks up by name; it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welletix.bahnbonus.DataBinderMapperImpl());
  }
}
