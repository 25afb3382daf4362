/*
 * Holds the switch settings of one user, keyed by miId. All four values are stored as strings,
 * with no checking in the setters.
 */
package cn.valrevan.app.sql.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "DB_USER_SWITCH": the switches of one user (miId). Serializable, as
 * it is passed between screens in an intent.
 */
public class DbUserSwitch implements Serializable {

    /**
     * A fixed serialVersionUID lets data serialized by this class still be read after compatible
     * changes, such as adding a field, without an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String miId;
    private String pushStatus;
    private String gestureStatus;
    /**
     * Status values such as pushStatus and gestureStatus are held exactly as the caller set them;
     * this class gives them no meaning.
     */
    private String inputCode;

    public DbUserSwitch() {
    }

    public DbUserSwitch(String miId, String pushStatus, String gestureStatus, String inputCode) {
        this.miId = miId;
        this.pushStatus = pushStatus;
        this.gestureStatus = gestureStatus;
        this.inputCode = inputCode;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getGestureStatus() {
        return gestureStatus;
    }

    public void setGestureStatus(String gestureStatus) {
        this.gestureStatus = gestureStatus;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }
}
