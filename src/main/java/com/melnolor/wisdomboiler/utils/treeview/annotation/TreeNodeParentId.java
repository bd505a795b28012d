/*
 * Marker annotation with no members for fields, also kept at runtime so reflection can detect it.
 */
package com.melnolor.wisdomboiler.utils.treeview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeParentId {
}
