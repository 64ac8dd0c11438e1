// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.b.a.a.b0.b_2;
import c.b.b.a.a.b0.c_2;

/** MobileAds: initialises, then reports a status to the listener later, on the main thread. */
public class n {

   public static void l(Context context, final c_2 listener) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            listener.a(new b_2());
         }
      });
   }
}
