// Stand-in for the content SDK's report page (its own code is not in the tree): the reasons to pick
// from (the first picked at the start) and a submit button (tagged "submit"); the report goes to
// the content server and its result to the params' listener.
package com.bytedance.sdk.dp.proguard.report;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.host.core.base.BaseWidget;
import com.bytedance.sdk.dp.proguard.drama.DramaApi;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class ReportWidget extends BaseWidget {
    private static final String[] REASONS = {"低俗色情", "违法犯罪", "虚假欺诈", "引人不适", "其他"};
    private ReportParams params;

    public static ReportWidget newInstance(boolean fullScreen) {
        return new ReportWidget();
    }

    public ReportWidget setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object getLayout() {
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        RadioGroup reasons = new RadioGroup(requireContext());
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(reason);
            reasons.addView(button);
        }
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        page.addView(reasons);
        TextView submit = new TextView(requireContext());
        submit.setText("提交");
        submit.setTag("submit");
        submit.setPadding(48, 36, 48, 36);
        submit.setOnClickListener(v -> {
            v.setEnabled(false);
            String reason = ((RadioButton) reasons.findViewById(reasons.getCheckedRadioButtonId())).getText().toString();
            submit(reason);
        });
        page.addView(submit);
        return page;
    }

    private void submit(String reason) {
        long groupId = params.mFeed != null ? params.mFeed.getGroupId() : 0;
        DramaApi.report(groupId, params.mCategory, params.mSource, reason, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                result(true, reason);
            }

            @Override
            public void onError(int code, String message, Object response) {
                result(false, reason);
            }
        });
    }

    private void result(boolean success, String reason) {
        Map<String, Object> feedBack = new HashMap<>();
        feedBack.put("reason", reason);
        if (params.mListener != null) params.mListener.onReportResult(success, feedBack);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params.mListener != null) params.mListener.onWidgetCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (params.mListener != null) params.mListener.onWidgetDestroy(this);
    }
}
