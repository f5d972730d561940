/*
 * Loads Mimo native ads for the mediation layer, as template ads or self-rendered ads. It reads
 * unit_id and unit_type from the service extras, validates them and initialises the SDK through
 * the shared MimoATInitManager. It then starts the load that matches unit_type. The TemplateAd or
 * NativeAd created here is kept in a package-visible field so the load callbacks can wrap it, and
 * destory releases it.
 */
package com.anythink.network.mimo;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.Map;

public class MimoATAdapter extends CustomNativeAdapter {

    /**
     * Only one of these two is set by a given load, depending on unit_type.
     */
    NativeAd nativeAd;
    TemplateAd templateAd;

    private String unitId = "";
    /**
     * A value of -1 means unit_type was absent, because it is also the default passed to
     * getIntFromMap.
     */
    private int unitType = -1;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        unitType = ATInitMediation.getIntFromMap(serviceExtras, "unit_type", -1);

        // Both checks run before SDK init, so bad extras fail fast without touching the SDK.
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }

            return;
        }

        // Only negative values are rejected here. For example, unit_type 0 passes this check and
        // is rejected later by the switch.
        if (unitType < 0) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_type is empty!");
            }

            return;
        }

        // The load starts only from the init success callback. If init has already succeeded, this
        // runs synchronously within the call.
        MimoATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadByUnitType(context);
            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", message);
                }
            }
        });

    }

    private void loadByUnitType(Context context) {

        // The accepted values are 1 for template ads and 2 for self-rendered ads. Any other value,
        // such as 0 or 3, reaches the default branch.
        switch (unitType) {

            case MimoATConst.NATIVE_TYPE_NATIVE_EXPRESS: {
                loadTemplateAd(context);
                break;
            }

            case MimoATConst.NATIVE_TYPE_SELF_RENDERING: {
                loadNativeAd(context);
                break;
            }

            default: {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "unit_type is not supported!");
                }
                break;
            }

        }

    }

    /**
     * Destroys whichever SDK ad exists and nulls it, so repeated calls do nothing.
     */
    @Override
    public void destory() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }

    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }


    /**
     * The callback reads templateAd back from this adapter, so the field must be set before load
     * is called.
     */
    private void loadTemplateAd(Context context) {
        templateAd = new TemplateAd();
        templateAd.load(unitId, new TemplateAdLoadCallback(this, context));
    }

    /**
     * The callback hands adapter.nativeAd to the wrapped ad, so the field is assigned before load.
     */
    private void loadNativeAd(Context context) {
        nativeAd = new NativeAd();
        nativeAd.load(unitId, new NativeAdLoadCallback(this, context));
    }

}
