// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an adapter with the ad network it serves (value) and the SDK class it needs (keyClass). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {
    Class<?>[] keyClass();

    int value();

    int custom() default 0;
}
