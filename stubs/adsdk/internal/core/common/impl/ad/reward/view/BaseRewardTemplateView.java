// Stand-in for the Mimo ad SDK's internals (not served): the base of the reward templates. Once
// inflated it runs each template's view-finding hook (the templates name it differently).
package adsdk.internal.core.common.impl.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;

import mimo.sdk.internal.core.impl.ad.reward.template.TemplateView;

public abstract class BaseRewardTemplateView extends TemplateView {

    public BaseRewardTemplateView(Context context) {
        super(context);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViews();
        findViews();
        initTemplateViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public void initTemplateViews() {
    }
}
