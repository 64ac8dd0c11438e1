// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

/** AdRequest. */
public class f {

   public f(a_2 builder) {
   }

   /** AdRequest.Builder. */
   public static class a_2 {

      public f b() {
         return new f(this);
      }
   }
}
