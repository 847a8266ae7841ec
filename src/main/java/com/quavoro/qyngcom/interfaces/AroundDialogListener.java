package com.quavoro.qyngcom.interfaces;

/**
 * Choices of the nearby-people dialog (AroundShowDialog); the dialog reports each tapped row here.
 */
public interface AroundDialogListener {

    /**
     * One role row was tapped; type is its label (经销商, 零售商 or 农场主), sent as nearbyType.
     */
    void UserOnclick(String type);

    /**
     * The list / map switch row was tapped.
     */
    void MapOnclick();

    void CancelOnclick();

    /**
     * 清除我的位置 was tapped.
     */
    void deletePosition();

    /**
     * 查看全部 was tapped; type is that label.
     */
    void AllOnclick(String type);
}
