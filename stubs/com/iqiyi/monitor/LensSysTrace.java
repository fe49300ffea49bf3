// Stand-in for a performance monitor's marker: a method marked with it is traced by the monitor's
// build step, which is not used here, so the mark changes nothing.
package com.iqiyi.monitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface LensSysTrace {
}
