// Replacement for the base library's org.velreren.android.corejar.utils.StringUtils (the library
// is not available): the same string checks as org.velreren.basecore.utils.StringUtils, which it
// extends.
package org.velreren.android.corejar.utils;

public class StringUtils extends org.velreren.basecore.utils.StringUtils {
}
