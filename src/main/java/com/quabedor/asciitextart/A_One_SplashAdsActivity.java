/*
 * Hosts a bottom-tab screen whose four buttons either swap one of three fragments into a frame or
 * open the store's more-apps link, and adds an options menu for rating, sharing and more apps.
 * Rating runs as a chain of non-cancelable dialogs: closing the rating dialog opens a back dialog
 * that loads a native ad, whose Yes button opens a thank-you dialog that lists apps read from a
 * Firebase database node, and whose Done button finishes the activity. The fields rateValue, list
 * and nativeAd hold state that the dialogs and their listeners share. isOnline gates every
 * network-dependent step.
 */
package com.quabedor.asciitextart;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.asciitextart.Adapters.A_One_MoreAppsAdapter;
import com.quabedor.asciitextart.Fragments.A_One_AllApsFragment;
import com.quabedor.asciitextart.Fragments.A_One_CategoryFragment;
import com.quabedor.asciitextart.Fragments.A_One_NewReleaseFragment;
import com.quabedor.asciitextart.Model.A_One_ImageUploadInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class A_One_SplashAdsActivity extends AppCompatActivity implements View.OnClickListener, A_One_SmileRatingAOne.OnSmileySelectionListener, A_One_SmileRatingAOne.OnRatingSelectedListener {
    private static final String TAG = "MainActivity";
    A_One_AllApsFragment AOneAllApsFragment;
    A_One_CategoryFragment AOneCategoryFragment;
    A_One_NewReleaseFragment AOneNewReleaseFragment;
    FrameLayout flMain;
    /**
     * Last rating level reported by the rating view; it starts at 0, so pressing Rate Now without
     * choosing anything falls into the thank-you toast branch.
     */
    int rateValue = 0;
    boolean isBackPress=false;
    /**
     * Replaced each time the back dialog is shown online; BackNativeAdd reads this field, so it
     * always fills the layout from the most recently created ad.
     */
    private NativeAd nativeAd;
    private LinearLayout adViewLayoutBack;
    private LinearLayout nativeAdContainer, banner_layout;
    /**
     * Filled by the Firebase listener in showThankYou and read by onClickListener, which opens the
     * stored app URL for the tapped position.
     */
    List<A_One_ImageUploadInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before any findViewById call below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ads);
        flMain = findViewById(R.id.flMain);


        findViewById(R.id.llApps).setOnClickListener(this);
        findViewById(R.id.llCategory).setOnClickListener(this);

        findViewById(R.id.llNewRelease).setOnClickListener(this);
        findViewById(R.id.llMoreAps).setOnClickListener(this);
        // Each fragment is built once and reused, so switching tabs later re-attaches the same
        // instances instead of creating new ones.
        AOneAllApsFragment = new A_One_AllApsFragment();
        AOneCategoryFragment = new A_One_CategoryFragment();
        AOneNewReleaseFragment = new A_One_NewReleaseFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first screen shown is the all-apps fragment; every later replace in onClick reuses
        // this same tag, whichever fragment is placed.
        fragmentTransaction.replace(flMain.getId(), AOneAllApsFragment, A_One_AllApsFragment.class.getName());
        fragmentTransaction.commit();
        // The static object held by A_One_Ascii_SplashActivity is shown only when a network is
        // connected and the object is non-null.
        if (isOnline()) {
            if (A_One_Ascii_SplashActivity.Facebook != null) {
                A_One_Ascii_SplashActivity.Facebook.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case paints its own button yellow and the other three black before swapping the
        // fragment, so exactly one tab is highlighted after any tap.
        switch (v.getId()) {
            case R.id.llMoreAps:
                // Unlike the menu's more item, this path opens the link without a connectivity
                // check.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.more_app_link)));
                startActivity(intent);
                break;
            case R.id.llCategory:
                findViewById(R.id.llApps).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llMoreAps).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llNewRelease).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llCategory).setBackgroundColor(getResources().getColor(R.color.colorYellow));
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(flMain.getId(), AOneCategoryFragment, A_One_AllApsFragment.class.getName());
                fragmentTransaction1.commit();
                break;
            case R.id.llApps:
                findViewById(R.id.llApps).setBackgroundColor(getResources().getColor(R.color.colorYellow));
                findViewById(R.id.llMoreAps).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llNewRelease).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llCategory).setBackgroundColor(getResources().getColor(R.color.black));
                FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction2.replace(flMain.getId(), AOneAllApsFragment, A_One_AllApsFragment.class.getName());
                fragmentTransaction2.commit();
                break;
            case R.id.llNewRelease:
                findViewById(R.id.llApps).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llMoreAps).setBackgroundColor(getResources().getColor(R.color.black));
                findViewById(R.id.llNewRelease).setBackgroundColor(getResources().getColor(R.color.colorYellow));
                findViewById(R.id.llCategory).setBackgroundColor(getResources().getColor(R.color.black));
                FragmentTransaction fragmentTransaction3 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction3.replace(flMain.getId(), AOneNewReleaseFragment, A_One_AllApsFragment.class.getName());
                fragmentTransaction3.commit();
                break;
        }
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        // Only logs the chosen smiley; the values run from -1 for none through 0 for terrible up
        // to 4 for great, so 2 logs Okay.
        switch (smiley) {
            case 1:
                Log.i(TAG, "Bad");
                break;
            case 3:
                Log.i(TAG, "Good");
                break;
            case 4:
                Log.i(TAG, "Great");
                break;
            case 2:
                Log.i(TAG, "Okay");
                break;
            case 0:
                Log.i(TAG, "Terrible");
                break;
            case -1:
                Log.i(TAG, "None");
                break;
        }
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        Log.i(TAG, "Rated as: " + level + " - " + reselected);
        // Stored for the Rate Now handler, which treats levels above 3 as a request to open the
        // store listing.
        rateValue = level;
    }

    private void showRating() {
        // The dialog is local, and each listener below closes over it with final.
        final Dialog dailog = new Dialog(this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.dailog_ratting);
        // With cancel disabled, back presses and outside touches leave the dialog open; only the
        // close icon and Rate Now close it.
        dailog.setCancelable(false);
        Window window = dailog.getWindow();
        // Full width and content height, with a transparent background so the layout's own shape
        // shows instead of the default dialog frame.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.show();
        // Set to true whenever the rating dialog is shown; no other line in this activity reads or
        // resets it.
        isBackPress=true;
        A_One_SmileRatingAOne ratingView = dailog.findViewById(R.id.ratingView);
        // The activity itself receives both smiley and rating callbacks, which is how rateValue
        // gets updated.
        ratingView.setOnSmileySelectionListener(this);
        ratingView.setOnRatingSelectedListener(this);
        ImageView ivClose = dailog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the rating dialog does not end the flow; it chains straight into the
                // back dialog.
                showBackDailog();
                dailog.cancel();
                dailog.dismiss();
            }
        });
        final TextView tvRateNow = dailog.findViewById(R.id.tvRateNow);
        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a rating of 4 or 5 opens the store page, while 3 or lower only shows a
                // toast; both paths close the dialog.
                if (rateValue > 3) {
                    String packageName = getPackageName();
                    try {
                        // Tries the market scheme first; if no installed app can handle it,
                        // ActivityNotFoundException falls back to the web store page for the same
                        // package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    dailog.cancel();
                    dailog.dismiss();
                } else {
                    Toast.makeText(A_One_SplashAdsActivity.this, "Thank you for rate us", Toast.LENGTH_SHORT).show();
                    dailog.cancel();
                    dailog.dismiss();
                }
            }
        });
    }

    /**
     * Second dialog in the rating chain: Yes moves on to the thank-you dialog, No simply closes,
     * and a native ad is requested only when online.
     */
    private void showBackDailog() {

        final Dialog dailogBack = new Dialog(this);
        dailogBack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailogBack.setContentView(R.layout.dailog_back);
        dailogBack.setCancelable(false);
        Window window = dailogBack.getWindow();
        // Sets the enter and exit animation style before show so it takes effect for this dialog.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailogBack.show();

        // Both containers live inside this dialog's layout and are overwritten on every call, so
        // the fields point at the latest back dialog.
        banner_layout=dailogBack.findViewById(R.id.banner_layout);
        nativeAdContainer=dailogBack.findViewById(R.id.native_ad_container);

        final TextView tvYes = dailogBack.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thank-you dialog is opened before this dialog is dismissed, so one dialog
                // stays on screen during the switch.
                showThankYou();
                dailogBack.dismiss();
                dailogBack.cancel();
            }
        });
        final TextView tvNo = dailogBack.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogBack.dismiss();
                dailogBack.cancel();
            }
        });
        // When online, the container is made visible before loading; the ad view is added to it
        // only later, in onAdLoaded.
        if(isOnline()){
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getString(R.string.fb_native));
            nativeAd.setAdListener(new BackNativeAdd());
            nativeAd.loadAd();
        }else {
            Log.e("banner_layout","Visible");
            Log.e("nativeAdContainer","GONE");
            // Offline, the container is hidden so the dialog shows no empty ad area.
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // Back always leaves this screen for the exit activity and finishes this one, so it is
        // removed from the back stack.
        startActivity(new Intent(getApplicationContext(),A_one_ExitActivity.class));
        finish();
    }

    private void showThankYou() {
        final Dialog dailog = new Dialog(this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.dailog_thankyou);
        dailog.setCancelable(false);
        Window window = dailog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.show();
        // Horizontal layout manager makes the app list scroll sideways.
        final RecyclerView recyclerView = dailog.findViewById(R.id.rvMoreApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(A_One_SplashAdsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        if (isOnline()) {
            // The database path comes from a string resource; nothing is fetched when offline, so
            // the list stays empty.
            DatabaseReference BannerImageFolder = FirebaseDatabase.getInstance()
                    .getReference(getResources().getString(R.string.BannerImage_apps_database));
            // addValueEventListener delivers the current data once and again on every later change
            // while it stays attached.
            final ValueEventListener listener = BannerImageFolder.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Clearing first means each data change replaces the list; without it repeated
                    // updates would append duplicates.
                    if (list != null) {
                        list.clear();
                    }
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Each child node is mapped to A_One_ImageUploadInfo in database order,
                        // which becomes the adapter's position order.
                        A_One_ImageUploadInfo upload = postSnapshot.getValue(A_One_ImageUploadInfo.class);
                        list.add(upload);
                    }
                    // A new adapter is built on each update and receives the shared list and
                    // onClickListener, which maps taps back to entries.
                    A_One_MoreAppsAdapter adapter = new A_One_MoreAppsAdapter(getApplicationContext(), list, onClickListener);
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // The listener goes with the dialog, so it no longer holds the finished activity.
            dailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Because the dialog cannot be cancelled, Done is its only close path, and
                    // dismissing it is what detaches the listener.
                    BannerImageFolder.removeEventListener(listener);
                }
            });
        }
        dailog.findViewById(R.id.ivDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done ends the whole activity, not just the dialog; dismissing afterwards still
                // runs the dismiss listener that removes the database listener.
                finish();
                dailog.dismiss();
                dailog.cancel();
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view tag is read as an index into list; for example, tag 2 opens the URL of the
            // third app entry.
            int pos = (int) v.getTag();
            // Guards against taps while the list is empty.
            if (list != null && list.size() != 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(pos).getAppURL())));
            }
        }
    };


    private boolean isOnline() {
        // Reports true only when an active network exists and is connected; with no active network
        // the lookup gives null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Starts the rating dialog chain.
            case R.id.rate:
                showRating();
                break;
            case R.id.more:
                // The more-apps link is opened only when online; otherwise a toast explains why
                // nothing happens.
                if (!isOnline()) {
                    Toast.makeText(A_One_SplashAdsActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getString(R.string.more_app_link)));
                    startActivity(intent);
                }
                break;
            case R.id.share:
                share();
                break;
            case R.id.privacy_policy:
                // Only the offline case produces any feedback for this item.
                if(!isOnline()){
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                break;
        }
        // Returns true for every item, so this activity consumes all menu selections, including
        // ids not handled above.
        return true;
    }

    /**
     * Sends a plain-text message with the app name and its store link built from the package name.
     */
    private void share() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // NEW_TASK lets the share target start in its own task.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name)
                            + ":-\n"
                            + ".Please download via below link. "
                            + "\n"
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName());
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Error , Please try Again",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Passed to the native ad via setAdListener, so only the ad library's callbacks reach it; only
     * onAdLoaded does any work.
     */
    class BackNativeAdd extends AdListener implements com.facebook.ads.AdListener{
        @Override
        public void onAdLoaded(Ad ad) {
            // Inflated with the container as parent for layout params but not attached, then added
            // explicitly on the next line.
            adViewLayoutBack = (LinearLayout) LayoutInflater.from(A_One_SplashAdsActivity.this).inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adViewLayoutBack);

            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = adViewLayoutBack.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adViewLayoutBack.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adViewLayoutBack.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adViewLayoutBack.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adViewLayoutBack.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adViewLayoutBack.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdTitle());
            // Every text field is read from the nativeAd field, which holds the ad created by the
            // latest showBackDailog call.
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Download and display the ad icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            // The media view renders the ad's main image or video from the same ad object.
            nativeAdMedia.setNativeAd(nativeAd);
            Log.e("native_ad_container", "native_ad_container");

            // Only the title and the call-to-action button are clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);

            clickableViews.add(nativeAdCallToAction);
            // The whole container is registered for interaction, with clicks limited to the title
            // and the call-to-action button.
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            Log.e("native_ad_container", "native_ad_container");
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
}
