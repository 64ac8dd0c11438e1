// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * An interface here; the SDK's is an abstract class.
 */
public interface InterstitialAdLoadCallback {

   void onAdFailedToLoad(LoadAdError adError);

   void onAdLoaded(InterstitialAd interstitialAd);
}
