// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a.b0;

/** InitializationStatus. */
public class b_2 {
}
