/*
 * Small working replacement, written for this project, of the view-injection annotation of the
 * com.android.ct library: CtActivity sets a field so marked to findViewById(id).
 */
package com.android.ct.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();
}
