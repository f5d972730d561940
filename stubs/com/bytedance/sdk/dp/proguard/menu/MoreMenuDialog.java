// Stand-in for the content SDK's "more" menu (its own code is not in the tree): a dialog with one
// row per action (report, copy_link, privacy_setting, each row tagged with it); a tap closes it
// and hands the action on.
package com.bytedance.sdk.dp.proguard.menu;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreMenuDialog extends Dialog {
    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    private OnItemClickListener listener;

    public MoreMenuDialog(Activity activity) {
        super(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        String[][] items = {{"report", "举报"}, {"copy_link", "复制链接"}, {"privacy_setting", "隐私设置"}};
        for (String[] item : items) {
            TextView row = new TextView(activity);
            row.setText(item[1]);
            row.setTag(item[0]);
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onItemClick(item[0]);
            });
            rows.addView(row);
        }
        setContentView(rows);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
