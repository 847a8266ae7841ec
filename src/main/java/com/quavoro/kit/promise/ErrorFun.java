/*
 * Callback that receives the exception when a Promise chain fails.
 */
package com.quavoro.kit.promise;

@FunctionalInterface
public interface ErrorFun {
    void onBack(final Exception e);
}
