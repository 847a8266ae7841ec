package com.quavoro.qyngcom.presenter;

import com.quavoro.qyngcom.bean.ResistanceModel;
import com.quavoro.qyngcom.bean.ResistanceTypeEnum;

import java.util.List;

/**
 * Resistance records (抗性反馈 / 抗性调查 / 种子采集): drafts kept on the device and submission to
 * the server.
 */
public interface ResistancePresenterI {

    /**
     * The drafts (status 未提交) of this type saved on the device, newest first.
     */
    List<ResistanceModel> getSaveDatas(ResistanceTypeEnum type);

    /**
     * Keeps the record on the device as a draft with these local pictures; a record without id
     * gets a local one. Returns false when it could not be stored.
     */
    boolean saveData(ResistanceModel model, List<String> picPaths);

    /**
     * Removes a draft and its pictures from the device.
     */
    void deleteData(String id);

    /**
     * Sends the record with its local pictures to Resistance/Add. On success a draft of it is
     * removed from the device. The listener gets the outcome and the server's message.
     */
    void submitData(ResistanceModel model, List<String> picPaths, OnSubmitListener listener);

    interface OnSubmitListener {
        void onSubmit(boolean success, String message);
    }
}
