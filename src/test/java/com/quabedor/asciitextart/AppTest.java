/*
 * Robolectric tests that drive the app through clicks, menu items and shadow inspection. Helpers
 * build a set-up home activity and read the next started intent. They also chain three dialogs:
 * the rating dialog, the back prompt that opens when the rating dialog is closed, and the
 * thank-you dialog that the prompt's Yes opens. Network state comes from the shadow
 * ConnectivityManager. Database content comes from the firebase.database.json system property,
 * which the database client reads each time a listener is attached and which @After clears. The
 * main looper is idled where dialogs or ads post work to it.
 */
package com.quabedor.asciitextart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.quabedor.asciitextart.Fragments.A_One_AllApsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearDatabase() {
        // Cleared after each test so a JSON file set by one test never leaks into the next; with
        // no property set, the database reads as empty.
        System.clearProperty("firebase.database.json");
    }

    private void offline() {
        // Null active network info reads as offline, because the app checks netInfo != null before
        // isConnected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs what has been posted to the main looper so far, such as the database and native-ad
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static A_One_SplashAdsActivity home() {
        // setup() takes the activity through create, start, resume and visible, so its menu and
        // views exist.
        return Robolectric.buildActivity(A_One_SplashAdsActivity.class).setup().get();
    }

    private static Intent next(A_One_SplashAdsActivity home) {
        // Consumes the intent: each call returns the next started one, or null when none remain.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Dialog openRating(A_One_SplashAdsActivity home) {
        shadowOf(home).clickMenuItem(R.id.rate);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog openBack(A_One_SplashAdsActivity home) {
        Dialog rating = openRating(home);
        // Closing the rating dialog is what opens the back prompt, so the close must come before
        // the latest dialog is read.
        rating.findViewById(R.id.ivClose).performClick();
        assertFalse(rating.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog openThankYou(A_One_SplashAdsActivity home) {
        Dialog back = openBack(home);
        back.findViewById(R.id.tvYes).performClick();
        assertFalse(back.isShowing());
        // Idled so posted work from Yes, such as the database callback, has run before the dialog
        // is inspected.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Follows the launcher intent to the splash, then replays the intent the splash started to
     * build home. The emulated network starts online, so the interstitial loads and the latest
     * toast names the fb_interstitial placement.
     */
    @Test
    public void startLeadsFromLauncherToHomeWithAppsTabAndInterstitial() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        A_One_Ascii_SplashActivity splash = Robolectric.buildActivity(A_One_Ascii_SplashActivity.class, launch).setup().get();
        assertEquals(A_One_Ascii_SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        A_One_SplashAdsActivity home = Robolectric.buildActivity(A_One_SplashAdsActivity.class, next).setup().get();
        // Apps is the fragment home shows first, registered under its class name as the tag.
        assertSame(home.AOneAllApsFragment, home.getSupportFragmentManager().findFragmentByTag(A_One_AllApsFragment.class.getName()));
        assertEquals("Ad: " + app.getString(R.string.fb_interstitial), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSwapFragmentAndColourOnlyTheSelectedTab() {
        A_One_SplashAdsActivity home = home();
        int[] tabs = {R.id.llApps, R.id.llCategory, R.id.llNewRelease, R.id.llMoreAps};
        // Category comes first because Apps is already selected at start, so clicking it first
        // would prove no swap.
        Object[][] cases = {{R.id.llCategory, home.AOneCategoryFragment},
                {R.id.llNewRelease, home.AOneNewReleaseFragment}, {R.id.llApps, home.AOneAllApsFragment}};
        for (Object[] c : cases) {
            home.findViewById((Integer) c[0]).performClick();
            idle();
            assertSame(c[1], home.getSupportFragmentManager().findFragmentById(R.id.flMain));
            for (int tab : tabs) {
                // Only the clicked tab is yellow; the other three, More Apps included, stay black.
                int colour = home.getResources().getColor(tab == (Integer) c[0] ? R.color.colorYellow : R.color.black);
                assertEquals(colour, ((ColorDrawable) home.findViewById(tab).getBackground()).getColor());
            }
        }
    }

    @Test
    public void moreAppsTabOpensMoreAppLink() {
        A_One_SplashAdsActivity home = home();
        // More Apps swaps no fragment; it opens the more_app_link URL instead.
        home.findViewById(R.id.llMoreAps).performClick();
        Intent intent = next(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(home.getString(R.string.more_app_link), intent.getDataString());
    }

    @Test
    public void menuMoreAndShareOnlineThenMoreAndPrivacyPolicyOffline() {
        A_One_SplashAdsActivity home = home();
        shadowOf(home).clickMenuItem(R.id.more);
        assertEquals(home.getString(R.string.more_app_link), next(home).getDataString());
        shadowOf(home).clickMenuItem(R.id.share);
        Intent share = next(home);
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.app_name) + ":-\n.Please download via below link. \n"
                + "https://play.google.com/store/apps/details?id=com.quabedor.asciitextart", share.getStringExtra(Intent.EXTRA_TEXT));
        // Once offline, both items only show a toast; the count check proves exactly one toast per
        // click.
        offline();
        for (int item : new int[]{R.id.more, R.id.privacy_policy}) {
            int toasts = ShadowToast.shownToastCount();
            shadowOf(home).clickMenuItem(item);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
        // Neither offline click started anything, because next already consumed the two online
        // intents.
        assertNull(next(home));
    }

    @Test
    public void backOpensExitScreenAndFinishesHome() {
        A_One_SplashAdsActivity home = home();
        // Back finishes home and starts A_one_ExitActivity, which finishes as soon as it is
        // created.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(A_one_ExitActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void rateNowOpensStoreAboveLevelThreeElseThanks() {
        A_One_SplashAdsActivity home = home();
        Dialog rating = openRating(home);
        ((ViewGroup) rating.findViewById(R.id.ratingView)).getChildAt(3).performClick();
        // Child 3 (Good) reports level 4, which is above three, so Rate Now opens the market URL
        // and closes the dialog.
        rating.findViewById(R.id.tvRateNow).performClick();
        assertEquals("market://details?id=com.quabedor.asciitextart", next(home).getDataString());
        assertFalse(rating.isShowing());

        rating = openRating(home);
        ((ViewGroup) rating.findViewById(R.id.ratingView)).getChildAt(2).performClick();
        // Child 2 (Okay) is level 3, which is not above three, so only a thank-you toast appears
        // and no intent starts.
        rating.findViewById(R.id.tvRateNow).performClick();
        assertEquals("Thank you for rate us", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        assertFalse(rating.isShowing());
    }

    @Test
    public void exitPromptShowsNativeAdOnlineAndNoClosesIt() {
        A_One_SplashAdsActivity home = home();
        Dialog back = openBack(home);
        // Lets the posted native-ad load callback run, so the ad view gets added to the container.
        idle();
        ViewGroup container = back.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        // A fresh NativeAd with the same placement yields the expected texts, since they derive
        // only from the placement id.
        NativeAd ad = new NativeAd(home, home.getString(R.string.fb_native));
        String[] texts = {ad.getAdTitle(), ad.getAdSocialContext(), ad.getAdBody(), ad.getAdCallToAction()};
        int[] ids = {R.id.native_ad_title, R.id.native_ad_social_context, R.id.native_ad_body, R.id.native_ad_call_to_action};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) container.findViewById(ids[i])).getText().toString());
        }
        // No only dismisses the prompt.
        back.findViewById(R.id.tvNo).performClick();
        assertFalse(back.isShowing());
    }

    @Test
    public void offlineExitPromptHidesAdAndYesShowsThankYouWithoutList() {
        // Set before home is built, so the prompt's network check already sees no connection.
        offline();
        A_One_SplashAdsActivity home = home();
        assertEquals(View.GONE, openBack(home).findViewById(R.id.native_ad_container).getVisibility());
        Dialog thanks = openThankYou(home);
        // Offline, the thank-you list never receives an adapter.
        assertNull(((RecyclerView) thanks.findViewById(R.id.rvMoreApps)).getAdapter());
    }

    @Test
    public void thankYouListsDatabaseAppsInKeyOrderAndOpensTappedOne() throws Exception {
        File json = File.createTempFile("database", ".json");
        json.deleteOnExit();
        // The keys are written b then a, and the snapshot sorts children by key, so Alpha lands at
        // position 0 and Beta at position 1.
        Files.write(json.toPath(), ("{\"BannerImage_apps\": {\"b\": {\"imageName\": \"Beta\", \"appURL\": \"market://details?id=b\"},"
                + " \"a\": {\"imageName\": \"Alpha\", \"appURL\": \"market://details?id=a\"}}}").getBytes("UTF-8"));
        System.setProperty("firebase.database.json", json.getPath());
        A_One_SplashAdsActivity home = home();
        RecyclerView list = openThankYou(home).findViewById(R.id.rvMoreApps);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Binding position 1 directly checks the key order without depending on layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Beta", ((TextView) holder.itemView).getText().toString());
        // The click goes through the activity's shared listener, which reads tag 1 and opens
        // Beta's appURL.
        holder.itemView.performClick();
        Intent open = next(home);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=b", open.getDataString());
    }

    @Test
    public void doneFinishesHomeAndClosesThankYou() {
        A_One_SplashAdsActivity home = home();
        Dialog thanks = openThankYou(home);
        // Done finishes home and closes the dialog along with it.
        thanks.findViewById(R.id.ivDone).performClick();
        assertTrue(home.isFinishing());
        assertFalse(thanks.isShowing());
    }

    @Test
    public void ratingViewReportsIndexLevelAndReselection() {
        // Built from the application context with null attrs; no activity is needed.
        A_One_SmileRatingAOne view = new A_One_SmileRatingAOne(app, null);
        List<String> calls = new ArrayList<>();
        view.setOnSmileySelectionListener((smiley, reselected) -> calls.add("smiley " + smiley + " " + reselected));
        view.setOnRatingSelectedListener((level, reselected) -> calls.add("level " + level + " " + reselected));
        // Taps Terrible, then Great twice: only the repeat of index 4 is reported as reselected,
        // and each tap calls the smiley listener before the rating one.
        for (int i : new int[]{0, 4, 4}) {
            view.getChildAt(i).performClick();
        }
        assertEquals(Arrays.asList("smiley 0 false", "level 1 false", "smiley 4 false", "level 5 false",
                "smiley 4 true", "level 5 true"), calls);
    }
}
