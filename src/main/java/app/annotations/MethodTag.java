package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attaches a free-form string value to a method; readable at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodTag {
    /**
     * Omitting the argument yields an empty string, so readers cannot tell an explicit empty tag
     * from none.
     */
    String value() default "";
}
