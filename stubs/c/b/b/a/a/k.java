// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

/** FullScreenContentCallback. */
public interface k {

   /** The ad was dismissed. */
   void a();
}
