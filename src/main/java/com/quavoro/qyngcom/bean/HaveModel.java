/*
 * Serializable user entry for the ChoosePersonBaseActivity list. It implements SortModeInterface
 * by routing getName, getPhone, getPass and getUserId to its own fields, while annotations tag Id
 * as the model id, UserName as the title with idName tv_title, and letter with idName tv_letter.
 * The isCheck field holds each entry's checked state, and sortLetters holds a sort key that only
 * the caller sets.
 */
package com.quavoro.qyngcom.bean;

import android.graphics.Bitmap;

import com.quavoro.qyngcom.base.ChoosePersonBaseActivity;
import com.quavoro.qyngcom.utils.annotation.SelectColumn;
import com.quavoro.qyngcom.utils.annotation.SelectLetter;
import com.quavoro.qyngcom.utils.annotation.SelectModelId;
import com.quavoro.qyngcom.utils.annotation.SelectModelTitle;

import java.io.Serializable;

public class HaveModel  implements Serializable,ChoosePersonBaseActivity.SortModeInterface{

    /**
     * Tagged as the model id; getUserId turns this int into the string the interface needs.
     */
    @SelectModelId
    private int Id;
    private String CircleState;

    private String Headpic;

    private String Mobile;

    private String NickName;
    private String Password;

    private String ThumbnailPicUrl;

    /**
     * Carries both the column and the title annotations, and getName returns it too, so the shown
     * title and the interface name come from this one field.
     */
    @SelectColumn(idName = "tv_title")
    @SelectModelTitle
    private String UserName;

    /**
     * Per-entry checked flag, false for a new instance; it is written through setIsCheck and read
     * through isCheck.
     */
    private boolean isCheck;
    private Bitmap bitmapHead;

    @SelectLetter(idName = "tv_letter")
    private String letter;

    /**
     * A key kept apart from letter; only setSortLetters writes it, so it stays null until the
     * caller fills it.
     */
    private String sortLetters;

    /**
     * Interface methods return the stored values unchanged, so getPhone gives Mobile and getPass
     * gives Password exactly as set.
     */
    @Override
    public String getName() {
        return getUserName();
    }

    @Override
    public String getPhone() {
        return getMobile();
    }

    @Override
    public String getPass() {
        return getPassword();
    }

    @Override
    public String getUserId() {
        // Concatenating with an empty string turns the int id into text, so an id that was never
        // set becomes "0".
        return getId()+"";
    }

    public Bitmap getBitmapHead() {
        return bitmapHead;
    }

    public void setBitmapHead(Bitmap bitmapHead) {
        this.bitmapHead = bitmapHead;
    }

    public String getCircleState() {
        return CircleState;
    }

    public void setCircleState(String circleState) {
        CircleState = circleState;
    }

    public String getHeadpic() {
        return Headpic;
    }

    public void setHeadpic(String headpic) {
        Headpic = headpic;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getThumbnailPicUrl() {
        return ThumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        ThumbnailPicUrl = thumbnailPicUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
