// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package c.b.b.a.a;

/** LoadAdError. */
public class l {
}
