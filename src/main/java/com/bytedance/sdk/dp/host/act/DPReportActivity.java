/*
 * Hosts a report widget in its own activity, reading its parameters from a static field that start
 * fills. onCreate builds params from the staged ones with a listener that forwards every callback
 * to the caller's listener and closes the activity once a report result arrives. The close button
 * also finishes it. The widget's fragment is placed in the container with commitAllowingStateLoss.
 */
package com.bytedance.sdk.dp.host.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bytedance.sdk.dp.dpsdk_live.R;
import com.bytedance.sdk.dp.host.core.base.BaseWidget;
import com.bytedance.sdk.dp.proguard.report.ReportParams;
import com.bytedance.sdk.dp.proguard.report.ReportWidget;
import com.bytedance.sdk.dp.utils.InnerManager;

import java.util.Map;

public class DPReportActivity extends BaseActivity {
    /**
     * Shared by all instances; initReportFragment dereferences it, so start must have assigned it
     * before the activity is created.
     */
    private static ReportParams mParams;

    public static void start(ReportParams params) {
        Intent intent = new Intent(InnerManager.getContext(), DPReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InnerManager.getContext().startActivity(intent);
        mParams = params;
    }

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_activity_report;
    }

    @Override
    protected void initWindow(Window window) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReportFragment();
    }

    private void initReportFragment() {
        findViewById(R.id.ttdp_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dim amount is zeroed on the staged params before ReportParams.from reads them.
        mParams.mDimAmount = 0;
        ReportParams params = ReportParams.from(mParams).setListener(new ReportParams.Listener() {
            @Override
            public void onReportResult(boolean success, Map<String, Object> feedBack) {
                // Each forwarded callback checks the caller's listener for null, so a report can
                // run without one.
                if (mParams.mListener != null) {
                    mParams.mListener.onReportResult(success, feedBack);
                }
                finish();
            }

            @Override
            public void onWidgetCreate(BaseWidget t) {
                if (mParams.mListener != null) {
                    mParams.mListener.onWidgetCreate(t);
                }
            }

            @Override
            public void onWidgetDestroy(BaseWidget t) {
                if (mParams.mListener != null) {
                    mParams.mListener.onWidgetDestroy(t);
                }
            }
        });
        ReportWidget widget = ReportWidget.newInstance(true)
                .setParams(params);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ttdp_container, widget.getFragment())
                .commitAllowingStateLoss();
    }
}
