/*
 * Callback run with no arguments when a Promise chain ends.
 */
package com.quavoro.kit.promise;

@FunctionalInterface
public interface FinishFun {
    void onBack();
}
