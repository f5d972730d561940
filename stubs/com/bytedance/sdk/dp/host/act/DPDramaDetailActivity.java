// Stand-in for the content SDK's drama player screen (its own code is not in the tree): the drama
// player (DramaDetailDrawFragment, the SDK's own mode) for the drama of the params, with the free
// and per-unlock episode counts; it closes when they are not valid. The params come through
// open(), which starts the screen.
package com.bytedance.sdk.dp.host.act;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.host.core.budrama.DramaDetailDrawFragment;
import com.bytedance.sdk.dp.utils.InnerManager;

public class DPDramaDetailActivity extends FragmentContainerActivity {
    private static DPWidgetDramaDetailParams sParams;
    private static int sFreeSet;
    private static int sLockSet;

    public static void open(DPWidgetDramaDetailParams params, int freeSet, int lockSet) {
        sParams = params;
        sFreeSet = freeSet;
        sLockSet = lockSet;
        Intent intent = new Intent(InnerManager.getContext(), DPDramaDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InnerManager.getContext().startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        DramaDetailDrawFragment fragment = DramaDetailDrawFragment.create(sParams, sFreeSet, sLockSet);
        if (fragment == null) {
            finish();
            return new Fragment();
        }
        return fragment;
    }
}
