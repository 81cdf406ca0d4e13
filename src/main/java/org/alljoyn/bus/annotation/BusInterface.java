package org.alljoyn.bus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type as an AllJoyn bus interface.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusInterface {
    /**
     * Optionally designates the interface name to use.
     */
    String name() default "";

    /**
     * Optionally describes the annotated interface.
     */
    String description() default "";

    /**
     * Identifies the natural language of the description.
     */
    String descriptionLanguage() default "";

    /**
     * Optionally identifies the translator for the target interface.
     */
    String descriptionTranslator() default "";
}
