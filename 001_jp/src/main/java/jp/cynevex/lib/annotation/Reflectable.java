/*
 * Runtime-retained marker that gives a field or method another name for reflective lookup; every
 * use must set name, which has no default.
 */
package jp.cynevex.lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * リフレクションでメンバーを探すときの別名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Reflectable {
	String name();
}
