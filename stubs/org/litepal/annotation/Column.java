/*
 * Stand-in for LitePal 3.x (org.litepal.annotation.Column), which no registry here serves.
 * Marks a model field; with ignore = true the field gets no column and is never stored.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    boolean ignore() default false;
}
