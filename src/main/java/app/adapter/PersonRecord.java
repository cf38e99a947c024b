/*
 * Mutable record for one person row: title, subtitle, code and tag strings plus checked and
 * enabled flags. Each value is reachable both through plain getters and setters and through the
 * public fields.
 */
package app.adapter;

public class PersonRecord {
    public String title;
    public String code;
    public boolean checked;
    public String tag;
    public boolean enabled;
    public String subtitle;

    /**
     * The Boolean arguments are unboxed into primitive fields, so a null checked or enabled throws
     * NullPointerException.
     */
    public PersonRecord(
            String title,
            String code,
            Boolean checked,
            String tag,
            Boolean enabled,
            String subtitle)
    {
        this.title = title;
        this.code = code;
        this.checked = checked;
        this.tag = tag;
        this.enabled = enabled;
        this.subtitle = subtitle;
    }

    /**
     * Creates an empty record: every string stays null and both flags stay false.
     */
    public PersonRecord() {
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
