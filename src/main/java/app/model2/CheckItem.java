/*
 * Mutable holder pairing an integer priority and count with a text label; the public fields and
 * the accessors reach the same state.
 */
package app.model2;

public class CheckItem {

    public int priority;
    public int count;
    public String label;

    /**
     * Stores the three values as given, with no range check on the numbers and a null label
     * allowed.
     */
    public CheckItem(int priority, int count, String label) {
        this.priority=priority;
        this.count=count;
        this.label=label;
    }


    public int getCount() {
        return count;
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
