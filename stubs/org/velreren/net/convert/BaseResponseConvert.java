// Replacement for the base library's org.velreren.net.convert.BaseResponseConvert (the library is
// not available): a converter whose parsed reply counts as good whenever it is not null.
package org.velreren.net.convert;

public abstract class BaseResponseConvert<T> implements IResponseConvert<T> {

    @Override
    public boolean isSuccessData(T data) {
        return data != null;
    }
}
