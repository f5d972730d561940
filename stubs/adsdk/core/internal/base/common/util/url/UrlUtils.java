// Stand-in for the Mimo ad SDK's internals (not served): checks for and replaces the query
// parameters of a URL.
package adsdk.core.internal.base.common.util.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class UrlUtils {

    /** True when the URL carries every one of the names as a query parameter. */
    public static boolean hasQueryParameters(String url, List<String> names) {
        if (TextUtils.isEmpty(url) || names == null || names.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        for (String name : names) {
            if (uri.getQueryParameter(name) == null) {
                return false;
            }
        }
        return true;
    }

    /** The URL with the named parameters set to the map's values; the others stay. */
    public static String replaceQueryParameters(String url, Map<String, String> values) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (values.containsKey(name)) {
                builder.appendQueryParameter(name, values.get(name));
            } else {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }
}
