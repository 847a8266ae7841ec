package com.quavoro.qyngcom.bean;

import java.io.Serializable;

/**
 * 版本信息: the data of /Service/Update/Index (premium) and /Service/Update/BasicVersion (basic),
 * read by UpdateUtil and UpVersionUtils. JSON keys are camelCase (versionCode, title, intro,
 * fileUrl, isFoce).
 */
public class VersionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The server's versionCode, compared with the installed package's versionCode.
     */
    private int versionCode;
    /**
     * 公告标题
     */
    private String title;
    /**
     * 公告内容
     */
    private String intro;
    /**
     * Download address of the apk.
     */
    private String fileUrl;
    /**
     * 强制更新: the update dialog cannot be dismissed and the app closes without the update.
     */
    private boolean isFoce;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isFoce() {
        return isFoce;
    }

    public void setFoce(boolean foce) {
        isFoce = foce;
    }
}
