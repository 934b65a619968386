package unnamed;

/**
 * Told which server background to download.
 */
public interface DownloadRequestListener {
    void startDownload(int position);
}
