/*
 * Holds one MICAT_INFO row: seven strings and one Integer type id. It has only constructors and
 * accessors.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "MICAT_INFO" (catalogue entries kept for offline reading).
 */
public class MicatInfo {

    /**
     * Shares its name with the DOC_ID key of DB_MICAT_DETAIL, but nothing in this class links the
     * two.
     */
    private String docId;
    private String miItemName;
    private String specDesc;
    private String miItemCode;
    /**
     * Both the level id and the level value are kept here; DbMicatDetail carries only the value
     * (MI_ITEM_LVL_VALUE).
     */
    private String miItemLvlId;
    private String miItemLvlValue;
    private String manufName;
    /**
     * An Integer rather than an int, so a missing type stays null. Passing that null where an int
     * is expected throws a NullPointerException on unboxing.
     */
    private Integer miCatTypeId;

    public MicatInfo() {
    }

    /**
     * The seven String parameters come before the Integer, and their order must match the field
     * order, because swapping two Strings is not caught by the compiler.
     */
    public MicatInfo(String docId, String miItemName, String specDesc, String miItemCode, String miItemLvlId, String miItemLvlValue, String manufName, Integer miCatTypeId) {
        this.docId = docId;
        this.miItemName = miItemName;
        this.specDesc = specDesc;
        this.miItemCode = miItemCode;
        this.miItemLvlId = miItemLvlId;
        this.miItemLvlValue = miItemLvlValue;
        this.manufName = manufName;
        this.miCatTypeId = miCatTypeId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMiItemName() {
        return miItemName;
    }

    public void setMiItemName(String miItemName) {
        this.miItemName = miItemName;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }

    public String getMiItemCode() {
        return miItemCode;
    }

    public void setMiItemCode(String miItemCode) {
        this.miItemCode = miItemCode;
    }

    public String getMiItemLvlId() {
        return miItemLvlId;
    }

    public void setMiItemLvlId(String miItemLvlId) {
        this.miItemLvlId = miItemLvlId;
    }

    public String getMiItemLvlValue() {
        return miItemLvlValue;
    }

    public void setMiItemLvlValue(String miItemLvlValue) {
        this.miItemLvlValue = miItemLvlValue;
    }

    public String getManufName() {
        return manufName;
    }

    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    public Integer getMiCatTypeId() {
        return miCatTypeId;
    }

    public void setMiCatTypeId(Integer miCatTypeId) {
        this.miCatTypeId = miCatTypeId;
    }
}
