/*
 * Popup view with a title and text open and cancel buttons, created by inflating the
 * "mimo_active_popup_style_a" layout. The layout root must be this class or the cast in inflate
 * fails. onFinishInflate looks up the three children by resource name, and the setters depend on
 * it having run, since until then the fields are null.
 */
package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

public class ActivatePopupStyleViewA extends LinearLayout {

    private TextView titleView;

    private TextView openButton;
    private TextView cancelButton;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
    }

    public ActivatePopupStyleViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivatePopupStyleViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ActivatePopupStyleViewA inflate(Context context) {
        // The cast succeeds only if the layout's root element is this class.
        return (ActivatePopupStyleViewA)ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_active_popup_style_a"));
    }

    public static ActivatePopupStyleViewA inflate(ViewGroup vg) {
        return (ActivatePopupStyleViewA) ViewUtils.inflate(vg, ResourceUtils.getLayoutId("mimo_active_popup_style_a"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Ids are resolved by name at runtime; if the layout has no view with that id,
        // findViewById returns null and the matching setter throws.
        titleView = (TextView) findViewById(ResourceUtils.getId("mimo_active_popup_title"));
        openButton = (TextView) findViewById(ResourceUtils.getId("mimo_active_popup_open"));
        cancelButton = (TextView)findViewById(ResourceUtils.getId("mimo_active_popup_cancel"));
    }

    public void setClickCancelBtn(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setClickOpenBtn(OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // Both null and empty titles clear the text instead of being passed to setText.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

}
