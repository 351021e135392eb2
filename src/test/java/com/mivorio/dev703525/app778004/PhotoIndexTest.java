/*
 * Tests the photo grid activity, Gallery143890, under Robolectric. The grid must list the three
 * bundled photos and decode their thumbnails, and a tap must open the viewer at the tapped
 * position. The long-press menu's wallpaper and share items are checked too, including the storage
 * permission request and the content provider that serves the bundled assets. setUp resets
 * analytics, then creates and resumes the activity and idles the main looper before each test.
 * PhotoViewerTest reuses FOLDER, AUTHORITY, awaitImages and asset.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * The photos' asset folder relative to the assets root. It ends in a slash so a file name can
     * be appended.
     */
    static final String FOLDER = "Gallery143890/gallery_778004_703525_143890/";
    /**
     * The prefix of the provider's content URIs: a photo's URI is this prefix, then FOLDER, then
     * the file name.
     */
    static final String AUTHORITY = "content://com.mivorio.dev703525.app778004.provider.FileAssetProvider/";
    private Gallery143890 index;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        AppShellTest.resetAnalytics();
        index = Robolectric.buildActivity(Gallery143890.class).setup().get();
        recycler = index.findViewById(R.id.recycler);
        // Runs whatever the activity posted while starting, before any test looks at the grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until BitmapLoader's thread has posted every image, for two seconds at most. */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // 200 rounds of idle, check and a 10 ms sleep make the two seconds. The sleep gives the
        // loader's thread time to post, and posted results run only when the looper is idled.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                // A view counts as loaded only when it holds a BitmapDrawable; a placeholder of
                // another type, or no drawable, counts as not loaded.
                all &= view.getDrawable() instanceof BitmapDrawable;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
        fail("images not loaded");
    }

    private ImageView thumbnail(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // this works only for rows that are on screen.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** The context menu as a long press on the photo at position builds it. */
    private ContextMenuBuilder contextMenu(int position) {
        // A null view and null menu info are passed, so the holder must build its items from what
        // it holds itself.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        ((Gallery143890.PhotoAdapter.PhotoViewHolder) recycler.findViewHolderForAdapterPosition(position)).onCreateContextMenu(menu, null, null);
        return menu;
    }

    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Three items are expected, and the ad container must stay GONE. Pixel (5,5) must be mostly
     * red in the first thumbnail and mostly blue in the third (channel above 150 of 255). That
     * shows each position decoded its own file, not merely that some bitmap arrived.
     */
    @Test
    public void theGridShowsOneDecodedThumbnailPerPhoto() throws Exception {
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        awaitImages(thumbnail(0), thumbnail(1), thumbnail(2));
        int red = ((BitmapDrawable) thumbnail(0).getDrawable()).getBitmap().getPixel(5, 5);
        int blue = ((BitmapDrawable) thumbnail(2).getDrawable()).getBitmap().getPixel(5, 5);
        assertTrue(android.graphics.Color.red(red) > 150 && android.graphics.Color.blue(blue) > 150);
        assertEquals(null, thumbnail(0).getTag());
    }

    /**
     * The tap must start Gallery143890_Content with the tapped position 1 under the extra key
     * index_position, the same key PhotoViewerTest uses to open the viewer.
     */
    @Test
    public void aTapOpensTheViewerAtThatPhoto() {
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery143890_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
    }

    /**
     * While storage is denied, the wallpaper item must request WRITE_EXTERNAL_STORAGE with request
     * code 2 and write nothing to Pictures. After the grant, the callback must copy the second
     * photo's exact bytes to wallpaper.jpg one folder below Pictures and insert it into
     * MediaStore. It must then start a chooser that wraps ATTACH_DATA for the inserted image URI.
     * A second run must not overwrite; it is expected to write wallpaper1.jpg beside the first.
     */
    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOffersIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextMenuBuilder menu = contextMenu(1);
        assertEquals(index.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertTrue(index.onContextItemSelected(menu.getItem(0)));
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String[] made = pictures.list();
        // list() returns null when the folder does not exist, so null and empty both mean nothing
        // was written.
        assertTrue(made == null || made.length == 0);

        // Drops any activity the denied attempt started, so the next getNextStartedActivity
        // returns the chooser from the granted one.
        shadowOf(index).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is called by hand with the same request code; grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        // The copy's path comes from the DATA value of the first MediaStore insert that the shadow
        // resolver recorded.
        File copy = new File(shadowOf(index.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Two getParentFile calls, because the copy sits in a subfolder of Pictures whose name the
        // test leaves open.
        assertEquals(pictures, copy.getParentFile().getParentFile());
        assertEquals("wallpaper.jpg", copy.getName());
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        index.onContextItemSelected(menu.getItem(0));
        assertTrue(new File(copy.getParentFile(), "wallpaper1.jpg").exists());
    }

    /**
     * The second menu item is share. It must start a chooser whose EXTRA_INTENT carries the
     * photo's provider URI as EXTRA_STREAM. The provider must then answer query, getType and
     * openAssetFileDescriptor with the asset's name, byte size, JPEG type and exact bytes.
     */
    @Test
    public void shareOffersThePhotoThroughTheProvider() throws Exception {
        ContextMenuBuilder menu = contextMenu(0);
        assertTrue(index.onContextItemSelected(menu.getItem(1)));
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY + FOLDER + "photo_1.jpg", uri.toString());

        ContentResolver resolver = index.getContentResolver();
        byte[] bytes = asset("photo_1.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(bytes, fd.createInputStream().readAllBytes());
        }
    }

    /**
     * For a missing asset, opening must throw FileNotFoundException whose message is
     * unable_to_open_file formatted with the URI. query must still return one row with the display
     * name but no _size column, which getColumnIndex reports as -1.
     */
    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() throws Exception {
        Uri missing = Uri.parse(AUTHORITY + FOLDER + "none.jpg");
        try {
            index.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(index.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor cursor = index.getContentResolver().query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex("_size"));
            assertTrue(cursor.moveToFirst());
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        }
    }
}
