/*
 * Retained at runtime and allowed only on methods, so code can find the marked method by
 * reflection and read its request code.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that asks for permissions under the request code in value(), so that it can be
 * run again once the permissions of that request are granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {
    int value();
}
