package com.valrevan.ebao.support.obj;

/**
 * What a silent re-login needs: the user name, the md5 of the password and the login type.
 */
public class UserLoginKey {
    private String userName;
    private String md5Psd;
    private String type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMd5Psd() {
        return md5Psd;
    }

    public void setMd5Psd(String md5Psd) {
        this.md5Psd = md5Psd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
