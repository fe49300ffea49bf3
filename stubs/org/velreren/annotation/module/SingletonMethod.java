// Replacement for the base library's org.velreren.annotation.module.SingletonMethod (the library is
// not available): marks the method that gives a module's single instance, for the module
// registration; the value tells whether the instance is made lazily.
package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingletonMethod {

    boolean value() default true;
}
