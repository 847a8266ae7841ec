/*
 * Chains steps: a PromiseMain does the work, and its resolve or reject feeds onSuccess or onError,
 * which run the queued then, error and finish callbacks. In the default mode each resolution
 * consumes one success callback. If that callback returns a Promise, the child gets this as its
 * parent, so the child's result comes back here and drives the next queued callback. In join mode
 * one resolution drains every queued callback with the same value and starts any returned Promises
 * on their own, then finishes. Callbacks should be registered before start, since apply may
 * resolve at once.
 */
package com.quavoro.kit.promise;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class Promise {
    private final Queue<SuccessFun<?>> successFunds;
    private final PromiseMain<?> consumer;
    private List<ErrorFun> errorFuns;
    private List<FinishFun> finishFuns;

    private Promise parent;
    /**
     * Stops start from rerunning apply while a result is pending; onSuccess and onError clear it,
     * so start can run again.
     */
    private boolean isRuning;
    private boolean isJoin;

    public Promise(final PromiseMain<?> consumer) {
        successFunds = new ArrayDeque<>();
        errorFuns = new ArrayList<>();
        finishFuns = new ArrayList<>();
        this.isRuning = false;
        this.isJoin = false;

        this.consumer = consumer;
        // Links the task back so its resolve and reject reach this instance.
        this.consumer.setPromise(this);
    }


    public <T> void onSuccess(final T t) {
        isRuning = false;
        // A child forwards its result to its parent, whose queue decides the next step.
        if (parent != null) {
            parent.onSuccess(t);
        } else {
            if (isJoin) {
                @SuppressWarnings("unchecked")
                SuccessFun<T> successFun = (SuccessFun<T>) successFunds.poll();
                while (successFun != null) {
                    try {
                        final Promise promise = successFun.onBack(t);
                        if (null != promise) {
                            promise.start();
                        }
                    } catch (Exception e) {
                        for (ErrorFun f : errorFuns) {
                            f.onBack(e);
                        }
                    }
                    successFun = (SuccessFun<T>) successFunds.poll();
                }
                onFinish();
            } else {
                @SuppressWarnings("unchecked")
                final SuccessFun<T> successFun = (SuccessFun<T>) successFunds.poll();
                if (null != successFun) {
                    try {
                        final Promise promise = successFun.onBack(t);
                        if (null != promise) {
                            // The child reports back here, so its resolved value feeds this
                            // chain's next queued callback.
                            promise.setParent(this);
                            promise.start();
                        } else {
                            onFinish();
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                } else {
                    onFinish();
                }
            }
        }
    }

    public void onError(final Exception e) {
        isRuning = false;
        if (null != parent) {
            parent.onError(e);
        } else {
            for (ErrorFun f : errorFuns) {
                f.onBack(e);
            }
            onFinish();
        }
    }

    private void onFinish() {
        for (FinishFun f : finishFuns) {
            f.onBack();
        }
    }

    public Promise then(final SuccessFun<?> successFun) {
        if (successFun != null) {
            successFunds.add(successFun);
        }
        return this;
    }

    public Promise error(final ErrorFun errorFun) {
        if (errorFun != null) {
            errorFuns.add(errorFun);
        }
        return this;
    }

    public Promise finish(final FinishFun finishFun) {
        if (finishFun != null) {
            finishFuns.add(finishFun);
        }
        return this;
    }

    public Promise start() {
        if (!isRuning) {
            try {
                isRuning = true;
                consumer.apply();
            } catch (Exception e) {
                onError(e);
            }
        }
        return this;
    }

    private void setParent(Promise parent) {
        this.parent = parent;
    }

    public Promise isJoin() {
        this.isJoin = true;
        return this;
    }
}
