package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. The data-binding compiler generates it per app;
 * it hands every lookup on to the app's own mapper, which also brings in the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zennolix.photoprivacy.DataBinderMapperImpl());
    }
}
