/*
 * Declares the custom permission string used for JPush messages.
 */
package com.melnolor.wisdomboiler;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melnolor.wisdomboiler.permission.JPUSH_MESSAGE";
  }
}
