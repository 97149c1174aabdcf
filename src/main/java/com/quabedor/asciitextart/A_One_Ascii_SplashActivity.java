/*
 * Launch step: if the connectivity service reports a connected active network, it builds an
 * InterstitialAd for the fb_interstitial placement and starts loading it. It then starts
 * A_One_SplashAdsActivity and finishes, so this screen leaves the back stack.
 */
package com.quabedor.asciitextart;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

public class A_One_Ascii_SplashActivity extends AppCompatActivity {
    /**
     * Static so it outlives this activity; it stays null when the app was launched offline.
     */
    public static InterstitialAd Facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            Facebook = new InterstitialAd(this, getString(R.string.fb_interstitial));
            Facebook.loadAd();
        }
        startActivity(new Intent(this, A_One_SplashAdsActivity.class));
        finish();
    }
}
