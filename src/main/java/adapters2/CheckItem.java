package adapters2;

/**
 * One row of the towing checkbox lists (ItemCheckAdapter, SelectableItemAdapter): the vehicle
 * number as name, the towing detail id as id, and the vehicle type as status.
 */
public class CheckItem {
    public String name;
    public String id;
    public boolean checked;
    public String code;
    public boolean enabled;
    public String status;

    public CheckItem(String name, String id, Boolean checked, String code, Boolean enabled, String status) {
        this.name = name;
        this.id = id;
        this.checked = checked;
        this.code = code;
        this.enabled = enabled;
        this.status = status;
    }

    public CheckItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
