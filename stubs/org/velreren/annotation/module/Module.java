// Replacement for the base library's org.velreren.annotation.module.Module (the library is not
// available): marks a class as the module of the given name that serves the api interface, for the
// module registration; v2 tells that it also answers through the typed interface.
package org.velreren.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Module {

    String value();

    Class<?> api();

    boolean v2() default false;
}
