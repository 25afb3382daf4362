/*
 * Plain data holder for a person's name, ID number and phone, plus two key strings. The three
 * identity setters return this so they can be chained; the two key setters return void and must be
 * called as separate statements.
 */
package com.valrevan.ebao.support.obj;

public class UserRegisterKey {
    private String name;
    private String id_no;
    private String phone;

    private String reg_key;
    private String sms_key;

    public String getName() {
        return name;
    }

    public UserRegisterKey setName(String name) {
        this.name = name;
        return this;
    }

    public String getId_no() {
        return id_no;
    }

    public UserRegisterKey setId_no(String id_no) {
        this.id_no = id_no;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserRegisterKey setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getReg_key() {
        return reg_key;
    }

    public void setReg_key(String reg_key) {
        this.reg_key = reg_key;
    }

    public String getSms_key() {
        return sms_key;
    }

    public void setSms_key(String sms_key) {
        this.sms_key = sms_key;
    }
}
