/*
 * Robolectric tests of the screen base class: analytics events across launches and stops, page
 * views with an empty activity type, and the viewer's theme and action bar. Every test starts from
 * cleared analytics through resetAnalytics.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.flurry.android.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Appears in every event as package_name, and DashboardTest uses it to build the expected
     * store links.
     */
    static final String PACKAGE = "com.mivorio.dev703525.app778004";

    /** Ends what earlier tests left open: the stand-in's session lives as long as the class loader. */
    static void resetAnalytics() {
        while (a.a()) {
            a.b();
        }
        // The event list is cleared last, so only events from the current test count.
        a.events.clear();
    }

    @Before
    public void setUp() {
        resetAnalytics();
    }

    @Test
    public void launchOpensOneSessionAndEachScreenLogsItsPageView() {
        Robolectric.buildActivity(Dashboard.class).setup();
        Robolectric.buildActivity(Gallery143890.class).setup();
        // Opens the viewer at position 0 through the index_position extra.
        Robolectric.buildActivity(Gallery143890_Content.class, new Intent().putExtra("index_position", 0)).setup();

        // One package event and one app_launch across three starts show that only the first start
        // opens a session.
        assertEquals(1, Collections.frequency(a.events, "package_name=" + PACKAGE));
        assertEquals(1, Collections.frequency(a.events, "app_launch{package_name=" + PACKAGE + "}"));
        assertTrue(a.events.contains("page_view{activity_type=Dashboard, package_name=" + PACKAGE + "}"));
        assertTrue(a.events.contains("page_view{activity_type=Photo Index, package_name=" + PACKAGE + "}"));
        assertTrue(a.events.contains("page_view{activity_type=Photo, package_name=" + PACKAGE + "}"));
    }

    @Test
    public void afterTheLastScreenStopsNoPageViewIsLogged() {
        ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
        ActivityController<Gallery143890> gallery = Robolectric.buildActivity(Gallery143890.class).setup();
        // Stopping one of two screens leaves analytics enabled; only the last stop turns it off.
        dashboard.pause().stop();
        assertTrue(Analytics.isEnabled());
        gallery.pause().stop();
        assertFalse(Analytics.isEnabled());

        // Cleared so that the check below sees only the call made after both stops.
        a.events.clear();
        Analytics.logPageView("Photo");
        assertTrue(a.events.isEmpty());
    }

    @Test
    public void anEmptyActivityTypeIsLeftOut() {
        Robolectric.buildActivity(Dashboard.class).setup();
        // Empty and null types both log a page view with no activity_type, so the bare form is
        // expected twice.
        Analytics.logPageView("");
        Analytics.logPageView(null);
        assertEquals(2, Collections.frequency(a.events, "page_view{package_name=" + PACKAGE + "}"));
    }

    @Test
    public void theViewerSwapsItsUnpinnedThemeAndShowsTheUpArrow() {
        Gallery143890_Content viewer = Robolectric.buildActivity(Gallery143890_Content.class).setup().get();
        // Checks the viewer's own getThemeResource result, which MivorioActivity applies before
        // super.onCreate.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResource());
        assertEquals("Photos", viewer.getSupportActionBar().getTitle());
        // A bit test on the display options: the viewer shows the up arrow through
        // isContentActivity, and the index does not.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Gallery143890 index = Robolectric.buildActivity(Gallery143890.class).setup().get();
        assertFalse((index.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
