// Stand-in for the mobile ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's error carries a code and a message.
 */
public class LoadAdError {
}
