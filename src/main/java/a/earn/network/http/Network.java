package a.earn.network.http;

/** Holds the base URL that NetWorkRequest puts in front of relative URLs. */
public final class Network {

    private static String baseUrl;

    private Network() {
    }

    public static void init(String baseUrl) {
        Network.baseUrl = baseUrl;
    }

    /** An absolute URL as it is; a relative one after the base URL. */
    static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl.replaceAll("/+$", "") + (url.startsWith("/") ? url : "/" + url);
    }
}
