/*
 * Base for activities that show a single fragment: onCreate asks the subclass for it through
 * createFragment, keeps it in mFragment and places it in the container layout. Window setup is
 * left empty.
 */
package com.bytedance.sdk.dp.host.act;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.dpsdk_live.R;

abstract class FragmentContainerActivity extends BaseActivity {
    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = createFragment();
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.ttdp_fragment_container, mFragment)
            .commitAllowingStateLoss();
    }

    protected abstract Fragment createFragment();

    @Override
    protected Object getLayout() {
        return R.layout.ttdp_act_fragment_container;
    }

    @Override
    protected void initWindow(Window window) {

    }
}
