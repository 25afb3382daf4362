/*
 * Holds one DB_SS_INFO row: an id, a title, three image ids and a display type, all strings. Two
 * instances are equal when their infoId matches, whatever their other fields hold.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_SS_INFO" (news items kept for offline reading).
 */
public class DbSsInfo {

    /**
     * infoId is the only field equals and hashCode look at.
     */
    private String infoId;
    private String infoTitle;
    private String imgId1;
    private String imgId2;
    private String imgId3;
    private String dispType;

    public DbSsInfo() {
    }

    public DbSsInfo(String infoId, String infoTitle, String imgId1, String imgId2, String imgId3, String dispType) {
        this.infoId = infoId;
        this.infoTitle = infoTitle;
        this.imgId1 = imgId1;
        this.imgId2 = imgId2;
        this.imgId3 = imgId3;
        this.dispType = dispType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getImgId1() {
        return imgId1;
    }

    public void setImgId1(String imgId1) {
        this.imgId1 = imgId1;
    }

    public String getImgId2() {
        return imgId2;
    }

    public void setImgId2(String imgId2) {
        this.imgId2 = imgId2;
    }

    public String getImgId3() {
        return imgId3;
    }

    public void setImgId3(String imgId3) {
        this.imgId3 = imgId3;
    }

    public String getDispType() {
        return dispType;
    }

    public void setDispType(String dispType) {
        this.dispType = dispType;
    }

    /** Items are the same news item when their infoId is, so a page can drop rows already shown. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null infoId makes the item unequal to everything except the same reference, even to
        // another item whose infoId is also null.
        if (!(o instanceof DbSsInfo) || infoId == null) {
            return false;
        }
        return infoId.equals(((DbSsInfo) o).infoId);
    }

    @Override
    public int hashCode() {
        // Uses the same basis as equals: items with equal infoId get equal hashes, and a null
        // infoId hashes to 0.
        return infoId == null ? 0 : infoId.hashCode();
    }
}
