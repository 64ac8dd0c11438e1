// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** BaseAdView: a banner that shows nothing; a load succeeds and is reported later. */
public class j extends FrameLayout {

   private c_2 listener;

   public j(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void a(f request) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
         @Override
         public void run() {
            if (listener != null) {
               listener.e();
            }
         }
      });
   }

   public void setAdListener(c_2 listener) {
      this.listener = listener;
   }
}
