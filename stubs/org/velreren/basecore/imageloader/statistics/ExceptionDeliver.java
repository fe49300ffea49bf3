// Replacement for the base library's org.velreren.basecore.imageloader.statistics.ExceptionDeliver
// (the library is not available): the hook through which the host may take the image loader's
// exceptions. The config only stores it; nothing here calls into it.
package org.velreren.basecore.imageloader.statistics;

public interface ExceptionDeliver {
}
