/*
 * Callback given a resolved value; it returns a Promise to run next, or null.
 */
package com.quavoro.kit.promise;

@FunctionalInterface
public interface SuccessFun<T> {
    Promise onBack(final T t);
}
