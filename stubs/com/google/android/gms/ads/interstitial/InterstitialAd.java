// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A load succeeds and "showing" shows nothing; each callback comes later, on the main thread.
 */
public class InterstitialAd {

   private FullScreenContentCallback callback;

   /**
    * Always succeeds; the SDK may call onAdFailedToLoad instead.
    */
   public static void load(Context context, String adUnitId, AdRequest request,
           final InterstitialAdLoadCallback loadCallback) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            loadCallback.onAdLoaded(new InterstitialAd());
         }
      });
   }

   public void setFullScreenContentCallback(FullScreenContentCallback callback) {
      this.callback = callback;
   }

   /** Shows the ad; it is dismissed at once, and the callback that was set is told so. */
   public void show(Activity activity) {
      // In the SDK, dismissal comes only when the user closes the ad.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (callback != null) {
               callback.onAdDismissedFullScreenContent();
            }
         }
      });
   }
}
