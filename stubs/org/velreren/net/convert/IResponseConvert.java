// Replacement for the base library's org.velreren.net.convert.IResponseConvert (the library is not
// available): turns a reply body into the type the caller wants, and says whether a parsed reply is
// a good one.
package org.velreren.net.convert;

public interface IResponseConvert<T> {

    T convert(byte[] data, String encoding) throws Exception;

    boolean isSuccessData(T data);
}
