/* Stand-in for Google Mobile Ads' AdListener (not served here): the app only extends it. */
package com.google.android.gms.ads;

public abstract class AdListener {
}
