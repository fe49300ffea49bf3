package com.unicom.wotv.custom.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a method that should be executed after permission is granted for a particular call.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * Identifies the permission request; retained at runtime so the method can be found by
     * reflection.
     */
    int value();
}
