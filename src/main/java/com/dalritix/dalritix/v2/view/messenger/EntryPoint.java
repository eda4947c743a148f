/*
 * Marker annotation for type uses and parameters; SOURCE retention means the compiler drops it, so
 * it is never present at runtime.
 */
package com.dalritix.dalritix.v2.view.messenger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.PARAMETER})
public @interface EntryPoint {
}
