package com.quavoro.qyngcom.ui;

/**
 * The three buttons of {@link SelectPictureDialog}; one method fires per click.
 */
public interface SelectPictreListener {

    /**
     * 从相册选择
     */
    void photoOnclick();

    /**
     * 取消
     */
    void cancelOnclick();

    /**
     * 拍照
     */
    void cameraOnclick();
}
