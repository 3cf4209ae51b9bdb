package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.OnUserEarnedRewardListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import seltetec.PlatformActivity;
import seltetec.ads.AdmobNextGenManager;

/**
 * The manager's consent listener (after an update the form is shown if one is required) and its
 * reward listener (a reward is granted as a rewarded show, point 5).
 */
public final class AdmobListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentForm.OnConsentFormDismissedListener, OnUserEarnedRewardListener {
    private final AdmobNextGenManager manager;

    public AdmobListener(AdmobNextGenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        PlatformActivity activity = manager.getActivity();
        if (activity != null) UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this);
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        manager.showInterstitial(5);
    }
}
