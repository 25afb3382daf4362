/*
 * Holds one drug-detail record in memory as ten nullable strings. The full constructor sets them
 * together, the setters set them one by one, and the getters read them back. docId comes first and
 * the record is kept by it; the other nine are descriptive fields, stored as text with no parsing
 * or checks here.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_MICAT_DETAIL" (drug details kept for offline reading, by docId).
 */
public class DbMicatDetail {

    /**
     * The record is kept by this id; it comes from the caller and nothing here generates it.
     */
    private String docId;
    private String manufName;
    private String drugForm;
    private String drugTypeId;
    private String enName;
    private String miItemCode;
    /**
     * Held as text, whatever it contains; this class does no conversion.
     */
    private String miItemLvlValue;
    private String miItemName;
    private String prodName;
    private String specDesc;

    public DbMicatDetail() {
    }

    /**
     * The arguments follow the field order above. All ten are String, so swapping two of them
     * still compiles and silently stores each value in the wrong field.
     */
    public DbMicatDetail(String docId, String manufName, String drugForm, String drugTypeId, String enName, String miItemCode, String miItemLvlValue, String miItemName, String prodName, String specDesc) {
        this.docId = docId;
        this.manufName = manufName;
        this.drugForm = drugForm;
        this.drugTypeId = drugTypeId;
        this.enName = enName;
        this.miItemCode = miItemCode;
        this.miItemLvlValue = miItemLvlValue;
        this.miItemName = miItemName;
        this.prodName = prodName;
        this.specDesc = specDesc;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getManufName() {
        return manufName;
    }

    public void setManufName(String manufName) {
        this.manufName = manufName;
    }

    public String getDrugForm() {
        return drugForm;
    }

    public void setDrugForm(String drugForm) {
        this.drugForm = drugForm;
    }

    public String getDrugTypeId() {
        return drugTypeId;
    }

    public void setDrugTypeId(String drugTypeId) {
        this.drugTypeId = drugTypeId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getMiItemCode() {
        return miItemCode;
    }

    public void setMiItemCode(String miItemCode) {
        this.miItemCode = miItemCode;
    }

    public String getMiItemLvlValue() {
        return miItemLvlValue;
    }

    public void setMiItemLvlValue(String miItemLvlValue) {
        this.miItemLvlValue = miItemLvlValue;
    }

    public String getMiItemName() {
        return miItemName;
    }

    public void setMiItemName(String miItemName) {
        this.miItemName = miItemName;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getSpecDesc() {
        return specDesc;
    }

    public void setSpecDesc(String specDesc) {
        this.specDesc = specDesc;
    }
}
