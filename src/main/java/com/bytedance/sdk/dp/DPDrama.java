/*
 * Serializable drama description built by chaining setters that each assign one public field and
 * return the same object; valid() checks only id and total, and toString() prints every field.
 */
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {

    public static final int STATUS_DRAMA_FINISHED = 0;
    public static final int STATUS_DRAMA_UNFINISHED = 1;

    public long id;
    public String title;
    public String coverImage;
    /**
     * A new drama starts as finished (0) at episode 1; status 1 marks it unfinished.
     */
    public int status = STATUS_DRAMA_FINISHED;
    /**
     * Must be positive for valid(); it is 0 by default, so a drama whose total is never set is
     * invalid.
     */
    public int total;
    public int current = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    /**
     * The fields are public too, so the chain is a convenience and not the only way to write them.
     */
    public DPDrama id(long id) {
        this.id = id;
        return this;
    }

    public DPDrama title(String title) {
        this.title = title;
        return this;
    }

    public DPDrama coverImage(String coverImage) {
        this.coverImage = coverImage;
        return this;
    }

    public DPDrama status(int status) {
        this.status = status;
        return this;
    }

    public DPDrama total(int total) {
        this.total = total;
        return this;
    }

    public DPDrama current(int current) {
        this.current = current;
        return this;
    }

    public DPDrama type(String type) {
        this.type = type;
        return this;
    }

    public DPDrama desc(String desc) {
        this.desc = desc;
        return this;
    }

    public DPDrama scriptName(String scriptName) {
        this.scriptName = scriptName;
        return this;
    }

    public DPDrama scriptAuthor(String scriptAuthor) {
        this.scriptAuthor = scriptAuthor;
        return this;
    }

    /**
     * Both id and total must be above zero: id(5).total(0) gives false, id(5).total(12) gives
     * true; title, status and current are not checked.
     */
    public boolean valid() {
        return id > 0 && total > 0;
    }

    @Override
    public String toString() {
        return "DPDrama{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", status=" + status +
                ", total=" + total +
                ", current=" + current +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", scriptAuthor='" + scriptAuthor + '\'' +
                '}';
    }
}
