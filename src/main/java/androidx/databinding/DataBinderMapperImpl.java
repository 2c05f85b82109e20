package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it hands each layout to the app's own mapper, which
 * brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.britedex.switchvoxchat.DataBinderMapperImpl());
  }
}
