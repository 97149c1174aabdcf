/* Stand-in for the Facebook Audience Network SDK (not served here): only what the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

/** Shows itself as a toast naming its placement, once it has been loaded. */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean show() {
        if (loaded) {
            Toast.makeText(context, "Ad: " + placementId, Toast.LENGTH_SHORT).show();
        }
        return loaded;
    }
}
