/*
 * Tests the full-screen photo viewer, Gallery143890_Content, opened at position 2 of three through
 * the index_position extra. setUp keeps the ActivityController so that one test can recreate the
 * activity. page reaches a page's view through the pager adapter's fragmentRefs, so only pages the
 * pager has created can be read. The tests check the shown photo, the titles, the caption toggle,
 * and wallpaper and share acting as they do in the grid.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private ActivityController<Gallery143890_Content> controller;
    private Gallery143890_Content viewer;

    @Before
    public void setUp() {
        AppShellTest.resetAnalytics();
        // Position 2 is the last page. A ViewPager keeps one page on each side by default, so
        // pages 1 and 2 exist and are the only ones the tests read.
        controller = Robolectric.buildActivity(Gallery143890_Content.class, new Intent().putExtra("index_position", 2)).setup();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption).getVisibility();
    }

    /**
     * The pager must open on page 2 of three. Its photo must decode mostly blue at pixel (1,1),
     * with title Blue and caption A blue placeholder photo. The neighbouring page 1 must already
     * be built, with title Green.
     */
    @Test
    public void itOpensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        ImageView photo = page(2).findViewById(R.id.photo);
        PhotoIndexTest.awaitImages(photo);
        assertTrue(Color.blue(((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(1, 1)) > 150);
        assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
        assertEquals("Green", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
    }

    /**
     * One press of the captions item must hide the caption on both live pages, not only the
     * current one. After recreate, the new activity must still show captions hidden, so the
     * setting is expected to outlive the activity, and a second press shows them again.
     */
    @Test
    public void theCaptionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        assertEquals(View.VISIBLE, captionVisibility(1));
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(View.GONE, captionVisibility(2));
        assertEquals(View.GONE, captionVisibility(1));

        viewer = controller.recreate().get();
        // Recreation builds new fragments; idling lets the pager create their views before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(viewer.viewPager.getCurrentItem()));

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(viewer.viewPager.getCurrentItem()));
    }

    /**
     * The same permission round trip as in the grid: request code 2 while denied. After the grant,
     * a chooser for ATTACH_DATA and a MediaStore insert whose DATA path ends in /wallpaper.jpg.
     */
    @Test
    public void setAsWallpaperAsksForStorageThenOffersThePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Drops any activity the denied attempt started, so the next read gets the chooser.
        shadowOf(viewer).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(android.provider.MediaStore.Images.Media.DATA).endsWith("/wallpaper.jpg"));
    }

    /**
     * Both the share menu item and the long-press menu must offer photo_3.jpg, the current page's
     * photo, through the provider URI. In the long-press menu the second item is share, as in the
     * grid.
     */
    @Test
    public void theShareItemAndTheLongPressMenuOfferTheCurrentPhoto() {
        Uri photo3 = Uri.parse(PhotoIndexTest.AUTHORITY + PhotoIndexTest.FOLDER + "photo_3.jpg");
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(photo3, send.getParcelableExtra(Intent.EXTRA_STREAM));

        View photo = page(2).findViewById(R.id.photo);
        // The photo must be long-clickable for a long press to open the context menu;
        // onCreateContextMenu is then called directly with that view.
        assertTrue(photo.isLongClickable());
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        viewer.onCreateContextMenu(menu, photo, null);
        assertTrue(viewer.onContextItemSelected(menu.getItem(1)));
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(photo3, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
