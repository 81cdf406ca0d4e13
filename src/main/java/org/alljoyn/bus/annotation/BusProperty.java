package org.alljoyn.bus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter or setter method as an AllJoyn bus property.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusProperty {
    /**
     * Optionally changes the name to advertise the property.
     */
    String name() default "";

    /**
     * Sets the annotated type signature.
     */
    String signature() default "";

    /**
     * Optionally enables documentation of the property.
     */
    String description() default "";
}
