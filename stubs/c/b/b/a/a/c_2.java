// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

/** AdListener. */
public interface c_2 {

   /** The banner has loaded. */
   void e();
}
