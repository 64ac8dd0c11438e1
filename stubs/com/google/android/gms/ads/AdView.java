// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner view that layouts inflate: it shows nothing; a load succeeds and is reported later. */
public class AdView extends FrameLayout {

   private AdListener listener;

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Always reports success a looper turn later; the SDK may report a failure instead.
    */
   public void loadAd(AdRequest request) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (listener != null) {
               listener.onAdLoaded();
            }
         }
      });
   }

   public void setAdListener(AdListener listener) {
      this.listener = listener;
   }
}
