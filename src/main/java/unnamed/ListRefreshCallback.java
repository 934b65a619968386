package unnamed;

/**
 * Told to show its list again after the list changed.
 */
public interface ListRefreshCallback {
    void refreshList();
}
