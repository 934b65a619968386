/*
 * Fetches a URL with a plain GET and decodes the body as UTF-8, blocking while it reads. On
 * Android's main thread the network call is refused, and the catch turns that into null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL's body as text.
 */
public final class RemoteFetcher {

    /**
     * Returns null on any failure, a status other than 200 included.
     */
    public static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads 4 KB at a time until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                return out.toString("UTF-8");
            } finally {
                // Runs on every path, including the early null return.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
