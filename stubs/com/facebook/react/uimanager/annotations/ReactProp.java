// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): marks a view manager's setter for a
// property that JavaScript sets on the view.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    int defaultInt() default 0;
}
