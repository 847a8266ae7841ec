package com.quavoro.qyngcom.model;

/**
 * Looks up the box code (箱码) that a bag or bottle logistics code belongs to.
 */
public interface GetBoxCode {
    /**
     * Sends the lookup; the answer arrives through the listener, which may be null.
     *
     * @param code    the scanned logistics code
     * @param listner gets onSuccess(box code) or onError, then onFinish
     */
    void GetBoxCode(String code, OnGetBoxCodeListner listner);

    interface OnGetBoxCodeListner {
        /**
         * @param boxCode the box code the server returned
         */
        void onSuccess(String boxCode);

        void onError();

        /**
         * Called after onSuccess or onError, once per lookup.
         */
        void onFinish();
    }
}
