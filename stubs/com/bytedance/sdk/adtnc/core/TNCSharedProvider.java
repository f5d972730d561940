// Stand-in for the network-config SDK's shared store (its core is not bundled): a content provider
// (authority <app package>.TNCSharedProvider) that keeps the values in SharedPreferences, so that
// all processes of the app read the same ones. call("get", key, {default}) answers {value};
// call("put", null, values) keeps the values.
package com.bytedance.sdk.adtnc.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class TNCSharedProvider extends ContentProvider {
    private SharedPreferences store;

    @Override
    public boolean onCreate() {
        store = getContext().getSharedPreferences("tnc_config", 0);
        return true;
    }

    @Override
    public Bundle call(String method, String key, Bundle extras) {
        Bundle answer = new Bundle();
        if ("get".equals(method)) {
            answer.putString("value", store.getString(key, extras != null ? extras.getString("default") : null));
        } else if ("put".equals(method) && extras != null) {
            SharedPreferences.Editor editor = store.edit();
            for (String name : extras.keySet()) editor.putString(name, extras.getString(name));
            editor.apply();
        }
        return answer;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
