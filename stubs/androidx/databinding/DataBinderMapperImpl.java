// Small replacement for the data binding runtime: the application-wide mapper that the data
// binding compiler writes for an app, which registers the app module's mapper
// (tv.landerel.androidphone.DataBinderMapperImpl, and through it the mappers it depends on).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new tv.landerel.androidphone.DataBinderMapperImpl());
    }
}
