package ppcs.sdk.cmd;

/**
 * One hour of a week plan (alarm, street lamp, white light): value holds a bit for each quarter of the hour
 * the plan is on in (0 off, 15 the whole hour).
 */
public class Protection {
    public int value;

    public Protection() {
    }

    public Protection(int value) {
        this.value = value;
    }
}
