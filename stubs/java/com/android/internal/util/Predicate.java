/*
 * Stand-in for a class of the Android host: Android 15's android-all no longer has
 * com.android.internal.util.Predicate, and Fresco 0.8.1's memory caches call it.
 * On the test class path only.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
