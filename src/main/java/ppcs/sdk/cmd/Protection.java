package ppcs.sdk.cmd;

/**
 * One hour of a week plan (alarm, street lamp, white light): index is the hour of the day, isOpen whether
 * the plan is on in it.
 */
public class Protection {
    public int index;
    public boolean isOpen;

    public Protection() {
    }

    public Protection(int index, boolean isOpen) {
        this.index = index;
        this.isOpen = isOpen;
    }
}
