// Stand-in for the WeChat OpenSDK (sign-in and sharing are not rebuilt). The "WeChat app" here is
// always installed and signed in with one account per app install (a random openid kept in the
// app's preferences). It answers a SendAuth.Req as the real app does: it starts the activity
// <app package>.wxapi.WXEntryActivity with an Intent that handleIntent turns into onResp with a
// SendAuth.Resp (errCode ERR_OK, the request's state and a new one-time code). The code reads
// "<openid>.<random>", so the stand-in server can tell the account from it. Any other request
// (a share) just succeeds.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public final class WXAPIFactory {
    private static final String EXTRA_CODE = "standin.wx.code";
    private static final String EXTRA_STATE = "standin.wx.state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) return true;
                Intent answer = new Intent()
                        .setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_CODE, openId(app) + "." + UUID.randomUUID())
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                try {
                    app.startActivity(answer);
                    return true;
                } catch (RuntimeException noEntryActivity) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static String openId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("standin_wechat", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openid", openId).apply();
        }
        return openId;
    }
}
