/*
 * Type-only annotation, retained at runtime, that attaches one required tag string to a message
 * class.
 */
package com.ld.sport.http.bean.chat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    String value();
}
