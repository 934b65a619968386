package unnamed;

/**
 * Server list entry; RemoteThumbAdapter puts the content host before imageUrl.
 */
public final class ServerItem {

    public String category;

    public String name;

    public String imageUrl;

    public int sortOrder;

}
