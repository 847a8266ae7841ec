/*
 * Task body of a Promise: apply does the work and calls resolve or reject, which forward to the
 * Promise that the Promise constructor set through setPromise.
 */
package com.quavoro.kit.promise;

public abstract class PromiseMain<T> {
    private Promise promise;

    public void resolve(final T t) {
        promise.onSuccess(t);
    }

    public void reject(final Exception e) {
        promise.onError(e);
    }

    public void reject(final String message) {
        promise.onError(new Exception(message));
    }

    public abstract void apply();

    public void setPromise(Promise promise) {
        this.promise = promise;
    }
}
