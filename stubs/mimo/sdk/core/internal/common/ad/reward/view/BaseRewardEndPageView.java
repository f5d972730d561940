// Stand-in for the Mimo ad SDK's internals (not served): the base of the reward end pages. Once
// inflated it runs each page's view-finding hook (the pages name it differently).
package mimo.sdk.core.internal.common.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;

import mimo.sdk.internal.core.impl.ad.reward.template.EndPageView;

public abstract class BaseRewardEndPageView extends EndPageView {

    public BaseRewardEndPageView(Context context) {
        super(context);
    }

    public BaseRewardEndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViews();
        findViews();
        initEndPageViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public void initEndPageViews() {
    }
}
