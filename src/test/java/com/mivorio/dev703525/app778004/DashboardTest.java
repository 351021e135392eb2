/*
 * Robolectric tests of the dashboard: its first views and menu, the gallery button, and the store
 * item with a store app, with a browser only and with nothing installed. It also covers Amazon
 * builds and the share chooser. withSublink overrides the store link for each case, and
 * nextStarted reads the started intents in order.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Dashboard dashboard;

    @Before
    public void setUp() {
        // Analytics is cleared before the dashboard starts, so events from earlier tests do not
        // leak in.
        AppShellTest.resetAnalytics();
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** Makes the http and https store pages openable, and nothing else, as a browser would. */
    private static void installBrowserOnly() {
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the store app counts as absent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        // A made-up component is registered with the package manager, so only http and https VIEW
        // intents resolve.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    private Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, so each call sees the next
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheButtonTheShareItemAndAHiddenAdLayout() {
        assertEquals("Photos", ((android.widget.Button) dashboard.findViewById(R.id.open_gallery)).getText().toString());
        // No banner arrived, so the layout keeps the hidden state that loadBanner set.
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share));
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.store_page));
    }

    @Test
    public void theButtonOpensThePhotoIndex() {
        dashboard.findViewById(R.id.open_gallery).performClick();
        assertEquals(Gallery143890.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theStoreItemOpensTheStoreAppOrElseTheWebPage() {
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.store_page)));
        // Without activity checking every start succeeds, so the market address is taken first.
        assertEquals("market://details?id=" + AppShellTest.PACKAGE, nextStarted().getDataString());

        installBrowserOnly();
        // Now the market start fails and the web fallback opens.
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.store_page));
        assertEquals("http://play.google.com/store/apps/details?id=" + AppShellTest.PACKAGE, nextStarted().getDataString());
        // An item the helper does not handle returns false.
        assertFalse(MenuHelper.handleOptionsItem(dashboard, new RoboMenuItem(R.id.captions)));
    }

    /** The link as the store item reads it from the app's resources. */
    private Context withSublink(final String link) {
        // Overrides only the sublink string; every other id reads the real resources.
        final Resources resources = new Resources(dashboard.getAssets(), dashboard.getResources().getDisplayMetrics(), dashboard.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market241115_sublink ? link : super.getString(id);
            }
        };
        // The outer wrapper hands out the overriding resources as the application context, which
        // is where the store item reads the link.
        return new ContextWrapper(dashboard) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(dashboard) {
                    @Override
                    public Resources getResources() {
                        return resources;
                    }
                };
            }
        };
    }

    @Test
    public void eachLinkKindGetsItsWebPrefix() {
        installBrowserOnly();
        // Each pair is a sublink and the web address expected for it: developer links get the http
        // apps prefix, dev links the https apps prefix, and search links the store prefix without
        // apps.
        String[][] cases = {
                {"developer?id=Mivorio", "http://play.google.com/store/apps/developer?id=Mivorio"},
                {"dev?id=123", "https://play.google.com/store/apps/dev?id=123"},
                {"search?q=photos", "http://play.google.com/store/search?q=photos"},
        };
        for (String[] c : cases) {
            new Market241115().runIntent(withSublink(c[0]));
            assertEquals(c[1], nextStarted().getDataString());
        }
    }

    @Test
    public void withNoStoreAppNorBrowserAToastTells() {
        // Activity checking is on and no browser is installed, so both the market start and the
        // web start fail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new Market241115().runIntent(dashboard);
        assertEquals(dashboard.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmazonBuildOpensTheAsinOrToastsWithoutOne() {
        // The static store is set to amazon, and the finally block restores it so other tests keep
        // the default.
        MarketUtils.store = "amazon";
        try {
            new Market241115().runIntent(withSublink("details?id=x&asin=B00TEST123"));
            // The asin parameter is taken from the sublink and put into an amzn address.
            assertEquals("amzn://apps/B00TEST123", nextStarted().getDataString());
            // With the app's real sublink, the expected result is the toast rather than a store
            // start.
            new Market241115().runIntent(dashboard);
            assertEquals(dashboard.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
        } finally {
            MarketUtils.store = "google";
        }
    }

    @Test
    public void theShareItemStartsAChooserWithTheAppsLink() {
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent rides inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the ending is checked, so the app name before it may change freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=" + AppShellTest.PACKAGE));
    }
}
