// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a.d0;

import c.b.b.a.a.l;

/** InterstitialAdLoadCallback. */
public interface b_2 {

   void a(l error);

   void b(Object loadedAd);
}
