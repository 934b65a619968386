package unnamed;

/**
 * Server list entry; RemoteThumbAdapter puts the content host before thumbUrl.
 */
public final class ServerItem {

    public String name;

    public String originalUrl;

    public String thumbUrl;

    public int sortOrder;

}
