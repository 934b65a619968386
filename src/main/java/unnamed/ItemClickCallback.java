package unnamed;

/**
 * Told which grid position was tapped.
 */
public interface ItemClickCallback {
    void onItemClick(int position);
}
