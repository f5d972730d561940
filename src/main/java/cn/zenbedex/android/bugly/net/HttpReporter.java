/*
 * Builds form-encoded crash reports and posts them over HttpURLConnection. reportCrash and
 * reportUpload differ only in the numeric type field, 2 or 3. Both return false instead of
 * throwing on any encoding, URL or network failure. buildParams gathers app, device and time
 * fields from AppInfo and Build, and packs a header plus the stack trace into one encoded field.
 * post joins the map into a body, and doPost sends it and succeeds only on HTTP 200. Field names,
 * the request method and charset names all come from decode at runtime.
 */
package cn.zenbedex.android.bugly.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import cn.zenbedex.android.bugly.info.AppInfo;
import cn.zenbedex.android.bugly.util.Encoder;
import cn.zenbedex.android.bugly.util.Hasher;
import cn.zenbedex.android.bugly.util.IoUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpReporter {
    /**
     * Decoded once at class load and passed to setRequestMethod for every request.
     */
    private static String REQUEST_METHOD = decode("5a46455e",17);
    private static int HTTP_OK = 200;
    private static int TYPE_CRASH = 2;
    private static int TYPE_UPLOAD = 3;

    // Decodes a hex string whose bytes are XOR-chained with a key derived from mask.
    private static String decode(String input, int mask) {
        try {
            byte [] dec = new byte[input.length() / 2];
            char [] chars = input.toCharArray();
            String dicT = "0123456789abcdef";
            // The seed and mask constant differ from the other classes, so the same hex string
            // decodes differently here than in NativeBugly or ReportUploader.
            byte pre = (byte) 0x0a;
            mask ^= 0x48;
            for (int i = 0; i < dec.length; i++) {
                dec[i] = (byte) ((dicT.indexOf(chars[i * 2]) << 4 | dicT.indexOf(chars[i * 2 + 1])));
                if (i == 0) dec[0] = (byte) (pre ^ dec[0]);
                else dec[i] = (byte) (pre ^ dec[i] ^ mask);
                pre = dec[i];
            }
            return new String(dec,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean reportCrash(String url, String stackTrace) {
        try {
            HashMap<String, String> params = buildParams(stackTrace, TYPE_CRASH);
            return post(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns fifteen entries; a null value from AppInfo is kept here but later dropped by post.
     */
    private static HashMap<String, String> buildParams(String stackTrace, int type) throws UnsupportedEncodingException {
        HashMap<String, String> map = new HashMap<String, String>(15);
        map.put(decode("79150d272d0e0a",74), AppInfo.getSdkVersion());
        map.put(decode("795c4476785c4a514d4a",3), AppInfo.getAppVersion());
        map.put(decode("6b677648597a7e",62), AppInfo.getPackageName());
        map.put(decode("6b7465435672647f6364",45), AppInfo.getAppName());
        map.put(decode("7a7a6b73746f7b79",46), decode("38",61));
        map.put(decode("684f4c5055",23), Build.BRAND);
        map.put(decode("676069636b",42), Build.MODEL);
        map.put(decode("780c12121f090d28280c1a011d1a",83), String.valueOf(Build.VERSION.SDK_INT));
        String deviceId = AppInfo.getDeviceId();
        map.put(decode("6910063e2a101510151014",75), deviceId);
        // The fingerprint is sent only as a hash, and the same hash is reused in the first line of
        // the packed crash text.
        String fingerprintHash = Hasher.hash(Build.FINGERPRINT);
        map.put(decode("6816130a14312c",73), fingerprintHash);
        map.put(decode("7a342b3d272021161b3f23",126), String.valueOf(AppInfo.getFreeMemory()));
        map.put(decode("7e382d3c380f13372b",118),String.valueOf(type));
        // Wall-clock milliseconds at the time of building, not at the time of the crash.
        long now = System.currentTimeMillis();
        map.put(decode("65292533220318212d",109), String.valueOf(now));
        String label = decode("652e293822",125);
        map.put(decode("644e54465d585c7a684c50",13), label);
        // StringBuilderPrinter adds a newline after each println, which gives three lines: the
        // hash and label, then brand, model, release and device id, then the trace.
        StringBuilder builder = new StringBuilder();
        StringBuilderPrinter printer = new StringBuilderPrinter(builder);
        printer.println(fingerprintHash + decode("2630",116) + label);
        printer.println(Build.BRAND + decode("266c",40) + Build.MODEL + decode("262c",104) + Build.VERSION.RELEASE + decode("2644",0) + deviceId);
        printer.println(stackTrace);
        // getBytes uses the platform default charset, and the bytes from Encoder.encode are read
        // back with the decoded charset name; an unknown name throws UnsupportedEncodingException
        // to the caller.
        String crashInfo = new String(Encoder.encode(builder.toString().getBytes()), decode("7f34277e20",125));
        map.put(decode("6f51465b5b797852",14),crashInfo);
        return map;
    }

    public static boolean reportUpload(String url, String crashInfo) {
        try {
            HashMap<String, String> params = buildParams(crashInfo, TYPE_UPLOAD);
            return post(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean post(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        // HashMap iteration order is unspecified, so the order of fields in the body can vary
        // between runs.
        for (Map.Entry<String, String> entry : entrys) {
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    value = URLEncoder.encode(value, decode("7f42510856",11));
                } catch (Throwable t) {
                }
                builder.append(entry.getKey()).append(decode("37",66)).append(value).append(decode("2c",84));
            }
        }
        // Drops the separator added after the last entry; a map whose values are all empty yields
        // an empty body.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        boolean success = false;
        try {
            // Both exceptions leave success false, so callers see an ordinary failed send.
            success = doPost(new URL(url), REQUEST_METHOD, builder.toString().getBytes(decode("7f40530a54",9)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return success;
    }

    private static boolean doPost(URL url, String method, byte[] data) {
        boolean res = false;
        OutputStream os = null;
        HttpURLConnection urlConn = null;
        try {
            urlConn = (HttpURLConnection) url.openConnection();
            // Ten-second limits for connecting and for reading, given in milliseconds.
            urlConn.setConnectTimeout(10 * 1000);
            urlConn.setReadTimeout(10 * 1000);

            urlConn.setDoOutput(true);
            urlConn.setRequestMethod(method);
            os = urlConn.getOutputStream();
            os.write(data);
            os.flush();
            // Any status other than exactly 200, including other 2xx codes, counts as failure.
            res = urlConn.getResponseCode() == HTTP_OK;
        }catch (Throwable t) {}
        // Runs after success or failure, closing the stream and releasing the connection.
        IoUtils.close(os);
        if (urlConn != null) {
            urlConn.disconnect();
        }
        return res;
    }
}
