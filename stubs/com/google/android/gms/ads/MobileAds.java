// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialises, then reports a status to the listener later, on the main thread. */
public class MobileAds {

   /**
    * Ignores the context and reports an empty status; the SDK reports each adapter's status.
    */
   public static void initialize(Context context, final OnInitializationCompleteListener listener) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            listener.onInitializationComplete(new InitializationStatus());
         }
      });
   }
}
