package com.obtenex.suspension_trainer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * One AppLovin MAX interstitial ad unit: loadAd requests an ad, showAd shows it when one is ready
 * and a new one is requested once it is closed. A MAX interstitial needs an activity; when this
 * manager was made with another context, the ad is made and loaded at the first showAd, to be shown
 * on a later call.
 */
public class InterstitialAdManager implements MaxAdListener {

    private static final String TAG = "InterstitialAdManager";

    private final String mAdUnitId;
    private final Context mContext;
    private MaxInterstitialAd mInterstitialAd;

    /**
     * The context decides whether loadAd can do anything before the first showAd.
     */
    public InterstitialAdManager(String adUnitId, Context context) {
        mAdUnitId = adUnitId;
        mContext = context;
    }

    public void loadAd() {
        // Without an activity no ad can be made, so the call returns and the ad is left for showAd
        // to make.
        if (mInterstitialAd == null) {
            if (!(mContext instanceof Activity)) {
                return;
            }
            createAd((Activity) mContext);
        }
        mInterstitialAd.loadAd();
    }

    public void showAd(Activity activity) {
        if (mInterstitialAd == null) {
            // The first showAd only makes and requests the ad. Nothing is shown until a later call
            // finds it ready.
            createAd(activity);
            mInterstitialAd.loadAd();
        } else if (mInterstitialAd.isReady()) {
            mInterstitialAd.showAd();
        }
    }

    private void createAd(Activity activity) {
        mInterstitialAd = new MaxInterstitialAd(mAdUnitId, activity);
        mInterstitialAd.setListener(this);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad is requested as soon as the shown one closes, so a later showAd can find one
        // ready.
        mInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The failure is only logged. Nothing is requested again until loadAd is called or an ad
        // closes.
        Log.e(TAG, "Interstitial failed to load: " + error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A new ad is requested so the one that failed to show is not offered again.
        mInterstitialAd.loadAd();
    }
}
