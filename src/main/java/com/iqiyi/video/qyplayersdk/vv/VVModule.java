/*
 * Declares a marker annotation with no members, kept only in source.
 */
package com.iqiyi.video.qyplayersdk.vv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VVModule {
}
