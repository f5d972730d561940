// Stand-in for the Klevin ad SDK's event reporter (not served; no report server is rebuilt): logs the
// event.
package com.tencent.klevin.extension.report;

import android.util.Log;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public class EventReporter {
    public static void report(String scene, String requestId, String event, int code, String message, String ext,
                              int count, String url, String status, Sspservice.Position position, int duration) {
        Log.i("KLEVINSDK_report", scene + " " + event + " " + status + " code=" + code + " " + message
                + " req=" + requestId + " pos=" + (position == null ? 0 : position.posId) + " url=" + url
                + " duration=" + duration + " " + ext);
    }
}
