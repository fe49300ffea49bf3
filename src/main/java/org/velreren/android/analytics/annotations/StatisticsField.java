/*
 * Runtime-retained marker for fields, carrying a name, a variable flag and a nullable flag, all
 * with defaults.
 */
package org.velreren.android.analytics.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StatisticsField {
    String name() default "";

    boolean variable() default true;

    boolean nullable() default true;
}
