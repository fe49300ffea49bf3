/*
 * Runtime-retained class annotation giving a send URL, whether common parameters are added, and
 * the request method, which defaults to GET.
 */
package org.velreren.android.analytics.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.velreren.android.corejar.pingback.PingbackManagerConstants;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatisticsModel {
    String url() default "http://msg.pingback.example/v5/alt/act";

    boolean addCommonParameters() default true;

    PingbackManagerConstants.PbMethod method() default PingbackManagerConstants.PbMethod.GET;
}
