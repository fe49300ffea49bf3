// Replacement for the base library's org.velreren.basecore.exception.IExceptionSerializable (the
// library is not available): a part of an exception report that turns itself into report text.
package org.velreren.basecore.exception;

public interface IExceptionSerializable {

    String serialize();
}
