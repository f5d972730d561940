// Stand-in for the Mimo ad SDK's internals (not served): what a bound interstitial video template
// reports.
package mimo.sdk.internal.core.lib.ad.template.render;

import android.view.View;

public interface TemplateActionListener {
    void onAdClick(View view);

    void onCloseClick();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoEnd();

    void onPermissionClick(View view, String url);

    void onPrivacyClick(View view, String url);
}
