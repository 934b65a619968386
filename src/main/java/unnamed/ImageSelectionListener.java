package unnamed;

/**
 * Told which position of a picker list was tapped.
 */
public interface ImageSelectionListener {
    void showImage(int index);
}
