package demo.Ad;

/**
 * Game settings; the remote config and ip location replace the defaults at start-up.
 */
public class Constants {
    public static String gameId = "wpbdd";
    public static String platform = "ohayoo";
    public static String version_local = "1.0.0";

    public static int ystcwdjg = 0;
    public static int ystcgm = 0;
    public static int bannercdgm = 0;
    public static boolean SplashForce = true;
    public static int bannerRefreshTime = 30000;

    /**
     * Both stay false until the ip location result sets them at start-up.
     */
    public static boolean isOpenCity = false;
    public static boolean isOffCity = false;
}
