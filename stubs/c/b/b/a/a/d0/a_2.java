// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.b.a.a.f;
import c.b.b.a.a.k;

/**
 * InterstitialAd: a load succeeds and "showing" shows nothing; each callback comes later, on the
 * main thread.
 */
public class a_2 {

   private k callback;

   public static void a(Context context, String adUnitId, f request, final b_2 loadCallback) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            loadCallback.b(new a_2());
         }
      });
   }

   public void b(k callback) {
      this.callback = callback;
   }

   /** Shows the ad; it is dismissed at once, and the callback set with b is told so. */
   public void c(Activity activity) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (callback != null) {
               callback.a();
            }
         }
      });
   }
}
