package unnamed;

/**
 * One app that a reminder can offer: its name, icon and banner URLs, package name and
 * description. The callers pass four more texts empty; they are not kept.
 */
public class AppInfo {

    private final String appName;

    private final String iconUrl;

    private final String bannerUrl;

    private final String pkgName;

    private final String appDesc;

    public AppInfo(String appName, String iconUrl, String bannerUrl, String pkgName, String appDesc,
                   String extra1, String extra2, String extra3, String extra4) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.pkgName = pkgName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppDesc() {
        return appDesc;
    }
}
