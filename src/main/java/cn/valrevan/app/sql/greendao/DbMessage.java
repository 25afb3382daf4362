/*
 * Holds one message row in memory as six nullable fields. DbMessageDao fills them through the full
 * constructor when it reads a cursor, and reads them back through the getters when it binds an
 * insert or update.
 */
package cn.valrevan.app.sql.greendao;

/**
 * Entity mapped to table "DB_MESSAGE" (messages to one user). The key id is given by the
 * database when a message is first saved.
 */
public class DbMessage {

    /**
     * Null until the row is inserted; the DAO then sets it from the row id, and later updates and
     * deletes rely on it.
     */
    private Long id;
    private String miId;
    /**
     * Stored as text exactly as given; nothing here restricts its values.
     */
    private String read_flag;
    private String send_time;
    private String title;
    private String content;

    public DbMessage() {
    }

    public DbMessage(Long id, String miId, String read_flag, String send_time, String title, String content) {
        this.id = id;
        this.miId = miId;
        this.read_flag = read_flag;
        this.send_time = send_time;
        this.title = title;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
