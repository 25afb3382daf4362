/*
 * Holds one KNOWLEDGE row: a title, a date, a labels string and two ids. It has only a constructor
 * and accessors.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "KNOWLEDGE" (knowledge documents kept for offline reading).
 */
public class Knowledge {

    private String title;
    /**
     * Kept as text, with no parsing here, so comparing or sorting two dates is a string
     * comparison.
     */
    private String date;
    private String docSsId;
    /**
     * All labels are kept in one string; this class does not split them.
     */
    private String labels;
    private String docLableId;

    public Knowledge() {
    }

    /**
     * All five parameters are Strings, so swapping two arguments still compiles and silently
     * stores values in the wrong fields.
     */
    public Knowledge(String title, String date, String docSsId, String labels, String docLableId) {
        this.title = title;
        this.date = date;
        this.docSsId = docSsId;
        this.labels = labels;
        this.docLableId = docLableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDocSsId() {
        return docSsId;
    }

    public void setDocSsId(String docSsId) {
        this.docSsId = docSsId;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getDocLableId() {
        return docLableId;
    }

    public void setDocLableId(String docLableId) {
        this.docLableId = docLableId;
    }
}
