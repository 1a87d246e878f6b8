package androidx.databinding;

/**
 * Written by hand (Gradle generates it elsewhere): DataBindingUtil loads this class by name and
 * resolves layouts through the app's own mapper, which lists the others it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zensatro.livestream.iptv.DataBinderMapperImpl());
    }
}
