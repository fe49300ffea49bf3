/*
 * Replacement for the activity router's annotation: the route an activity answers and the
 * business ids ("bizId_subId") that lead to it.
 */
package org.velreren.video.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterMap {

    String value();

    String[] registry() default {};
}
