// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a.b0;

/** OnInitializationCompleteListener. */
public interface c_2 {

   void a(b_2 status);
}
