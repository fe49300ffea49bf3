/*
 * Declares an empty class with no fields or methods.
 */
package com.iqiyi.android.ar.utils;

public class SelectorUtils {

}
