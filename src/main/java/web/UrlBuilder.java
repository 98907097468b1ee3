package web;

import android.net.Uri;

/**
 * Addresses of the flow page.
 */
public final class UrlBuilder {
    /** The task id of a flowhandy://aufgabe/<id> link, URL-encoded; null for anything else. */
    public static String encode(String data) {
        if (data == null) {
            return null;
        }
        Uri uri = Uri.parse(data);
        if (!"flowhandy".equals(uri.getScheme()) || !"aufgabe".equals(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        String id = path == null ? "" : path.startsWith("/") ? path.substring(1) : path;
        return id.isEmpty() ? null : Uri.encode(id);
    }

    /** base + "/", plus ?aufgabe=<aufgabe> when given. */
    public static String build(String base, String aufgabe) {
        // aufgabe goes in unencoded, so pass the result of encode.
        return aufgabe == null ? base + "/" : base + "/?aufgabe=" + aufgabe;
    }
}
