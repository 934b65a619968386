package unnamed;

import java.util.ArrayList;

/**
 * When reminders run: whether at all, how many a day, and at which hours (as text).
 */
public class RolloutConfig {

    private final boolean serviceEnabled;

    private final int totalInDay;

    private final ArrayList<String> hours;

    public RolloutConfig(boolean serviceEnabled, int totalInDay, ArrayList<String> hours) {
        this.serviceEnabled = serviceEnabled;
        this.totalInDay = totalInDay;
        this.hours = hours;
    }

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public int getTotalInDay() {
        return totalInDay;
    }

    public ArrayList<String> getHours() {
        return hours;
    }
}
