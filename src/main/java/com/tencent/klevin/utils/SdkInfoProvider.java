/*
 * Read-only content provider that reports SDK state to other apps or processes: whether a
 * FileProvider covers the download directory, the app ID, the init status, and the results of the
 * custom controller's isCanUse methods. A static UriMatcher maps four paths under one fixed
 * authority to codes 1 to 4. query dispatches on that code to build a small MatrixCursor, and the
 * write methods change nothing.
 */
package com.tencent.klevin.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.klevin.KlevinCustomController;
import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.base.log.Logger2;

import java.lang.reflect.Method;

public class SdkInfoProvider extends ContentProvider {

    /**
     * URIs that match no path yield NO_MATCH, which query turns into a null cursor.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Must match the authority declared for this provider in the manifest, or the URIs never reach
     * it.
     */
    private static final String AUTHORITY = "com.tencent.klevin.klevinadtest.SdkInfoProvider";

    static {
        // These codes must stay in step with the case labels in query.
        uriMatcher.addURI(AUTHORITY, "fileProvider", 1);
        uriMatcher.addURI(AUTHORITY, "privacy", 2);
        uriMatcher.addURI(AUTHORITY, "appID", 3);
        uriMatcher.addURI(AUTHORITY, "initStatus", 4);
    }

    /**
     * Nothing to set up, since every query reads live values from the runtime.
     */
    @Override
    public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order are ignored, and each path returns its own fixed
        // columns.
        switch (uriMatcher.match(uri)) {
            case 1:
                return queryFileProvider();
            case 2:
                return queryPrivacy();
            case 3:
                return queryAppId();
            case 4:
                return queryInitStatus();
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

    /**
     * Asks FileProvider for a URI to the download directory under the authority packageName +
     * ".klevin.fileProvider"; any exception, such as no matching provider or path, maps to false.
     */
    private boolean hasFileProvider(Context context) {
        String authority = context.getPackageName() + ".klevin.fileProvider";
        try {
            return FileProvider.getUriForFile(context, authority, KlevinRuntime.getInstance().getDownloadDir()) != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private Cursor queryFileProvider() {
        // One column and one row holding a single Boolean.
        MatrixCursor cursor = new MatrixCursor(new String[]{"fileProvider"}, 1);
        cursor.addRow(new Boolean[]{hasFileProvider(getContext())});
        return cursor;
    }

    private Cursor queryAppId() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"appID"}, 1);
        cursor.addRow(new String[]{KlevinRuntime.getInstance().getConfig().getAppId()});
        return cursor;
    }

    private Cursor queryInitStatus() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"initStatus"}, 1);
        cursor.addRow(new Boolean[]{KlevinRuntime.getInstance().getInitStatus()});
        return cursor;
    }

    /**
     * Adds one (method name, result) row for each public controller method whose name starts with
     * "isCanUse". If an invoke throws, result keeps its initial false, so that row still appears
     * with false; only a null return is skipped. getMethods has no defined order, so the row order
     * may vary.
     */
    private Cursor queryPrivacy() {
        KlevinCustomController controller = KlevinRuntime.getInstance().getConfig().getCustomController();
        MatrixCursor cursor = new MatrixCursor(new String[]{"privacy", "status"});
        try {
            Method[] methods = KlevinCustomController.class.getMethods();
            for (Method method : methods) {
                String methodName = method.getName();
                if (methodName.startsWith("isCanUse")) {
                    Object result = false;
                    try {
                        result = method.invoke(controller);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (result == null) continue;
                    cursor.addRow(new Object[]{methodName, result});
                }
            }
        } catch (Exception ex) {
            // A failure outside the per-method invoke is logged, and the rows added so far are
            // still returned.
            Logger2.error("KLEVINSDK_sdkInfoProvider", "get PrivacyConfig fail", ex);
        }
        return cursor;
    }

}
