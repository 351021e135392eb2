/*
 * Shows the bundled photos in a swipeable pager with captions that can be toggled, and lets the
 * user share the current photo or set it as wallpaper from the options or context menu. Each pager
 * position maps to an asset path through a resource string array. The adapter builds one viewer
 * fragment per position and keeps weak references to the fragments it has created, so a caption
 * change can reach pages that already exist. Setting a wallpaper first checks the storage
 * permission, then copies the asset to the public pictures folder, finds or inserts its MediaStore
 * row and offers an attach-data chooser, with a helper fallback or a direct WallpaperManager
 * stream when no chooser can run. The caption state survives recreation through the saved instance
 * state, and a wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy,
 * toasts success only after a direct set.
 */
package com.mivorio.dev703525.app778004;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery143890_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper is shared by every instance of this activity; shouldShowInterstitial
     * asks it whether an interstitial is due.
     */
    private static MivorioActivity.InterstitialHelper adHelper = new MivorioActivity.InterstitialHelper();
    PhotoViewPager viewPager;
    int initialIndex = -1;
    /**
     * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
     */
    private boolean honorIntentIndex = true;
    /**
     * Read once when the activity is constructed; when false, the wallpaper items are left out of
     * both menus and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !MarketUtils.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call, and cleared on failure or by the
     * receiver, so only wallpaper changes started here produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * The caption toggle applied to every page; replaced in onCreate and onRestoreInstanceState by
     * the saved "CaptionState" value.
     */
    private boolean captionsVisible = captionsEnabled;
    private BitmapLoader imageLoader = null;
    /**
     * Holds the request code that the rationale dialog's OK button passes to requestPermissions;
     * onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;

    private Uri exportPhoto(int index, boolean forWallpaper) {
        Uri inputFileUri, outputFileUri = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            inputFileUri = Uri.parse(photoPath);
            if (inputFileUri != null) {
                String ext, filename = inputFileUri.getLastPathSegment();
                // The extension runs from the last dot onward, e.g. "sunset.png" gives ".png", so
                // a wallpaper copy becomes "wallpaper.png".
                ext = filename.substring(filename.lastIndexOf("."));

                if (forWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                    else {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                }
                else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    ext = ".jpg";
                }
                File outputPath;
                // Froyo added getExternalStoragePublicDirectory; older releases build the same
                // Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Deadpool Wallpaper");
                }
                else {
                    outputPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Deadpool Wallpaper");
                }
                // If the folder cannot be created, the copy below throws an IOException, which is
                // logged and reported, and not passed on.
                if (!outputPath.exists()) {
                    outputPath.mkdirs();
                }

                String fullPath = outputPath.getAbsolutePath();
                if (fullPath != null) {
                    fullPath = uniqueFilePath(fullPath, filename, ext);
                }
                File outputFile = null;
                if (fullPath != null) {
                    outputFileUri = Uri.parse(fullPath);
                    if (outputFileUri != null) {
                        outputFile = new File(outputFileUri.getPath());
                    }
                }
                if (outputFile != null){
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), outputFile);
                        // The scan request lets MediaStore index the new file; setAsWallpaper then
                        // looks the file up there by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for setAsWallpaper to offer.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return outputFileUri;
    }

    private static String uniqueFilePath(String directory, String baseFilename, String extension) {
        String fullName = baseFilename + extension;
        File file = new File(directory, fullName);
        int versionNumber = 0;
        while(file.exists()) {
            versionNumber++;
            fullName = baseFilename + versionNumber + extension;
            file = new File(directory, fullName);
        }
        return "file://" + directory + File.separator + fullName;
    }

    /**
     * Sets caption visibility on the page at index and ignores indexes outside the adapter's
     * range, such as position + 1 on the last page. instantiateItem returns the fragment the pager
     * already holds for that position, or creates it through getItem, and records it in
     * fragmentRefs.
     */
    private void applyCaptionState(int index, boolean visible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if(fragment!=null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Listens for every system wallpaper change but toasts only when this activity set the
     * wallpaper directly, then clears the flag so one direct set gives one toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Streams the asset into outputFile in 8192-byte chunks, creating or overwriting the file. A
     * read or write error is printed and rethrown to the caller; both streams are closed in
     * finally, and an error while closing is rethrown as well.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND for the photo at position in a chooser, with EXTRA_STREAM set to a
     * content URI made of the app's provider authority followed by the asset path. Returns null
     * when sharing is off or the position has no photo.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent intent = null;
            if (shareEnabled) {

                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev703525.app778004.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a pager position to an asset path by putting the gallery folder in front of the file
     * name from the resource array; a position out of range gives "", which callers test for to
     * skip their work.
     */
    private String getPhotoPath(int position){
        String photoPath = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Gallery143890_photo_files);
        if (position >= 0 && position < photoFileNames.length) {
            if (photoFileNames[position] != ""){
                photoPath = "Gallery143890/gallery_778004_703525_143890/" + photoFileNames[position];
            }
        }
        return photoPath;
    }

    /**
     * On Gingerbread or later, or whenever WallpaperHelper prefers a chooser, exports the photo,
     * gets a MediaStore content URI for the copy and opens an ACTION_ATTACH_DATA chooser, so the
     * user picks the app that applies it. Otherwise the asset is streamed straight into
     * WallpaperManager. Nothing happens when wallpapers are disabled or the position has no photo.
     */
    private void setAsWallpaper(int position) {
        Uri uri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                if (wallpaperEnabled) {
                    // Try to generate a URI for the file provided
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        Uri fileUri = exportPhoto(position, wallpaperEnabled);
                        File file = new File(fileUri.getPath());
                        String localPath = file.getAbsolutePath();
                        // A row may already exist if the media scanner has indexed the copy;
                        // otherwise a row holding only the path is inserted below.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{localPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The content URI is the images collection URI with the row id
                            // appended, e.g. id 42 gives ".../images/media/42".
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, localPath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app the user picks open the content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // When no activity can take the chooser, WallpaperHelper's
                                // fallback is used if one exists; otherwise the asset is applied
                                // directly.
                                if (WallpaperHelper.hasWallpaperFallback()) {
                                    WallpaperHelper.openWallpaperFallback(this);
                                }
                                else {
                                    // No chooser available, so set the wallpaper directly
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                // Set before the call so the wallpaper-changed
                                                // broadcast that follows shows the success toast,
                                                // and reset on failure so no toast appears for a set
                                                // that did not happen.
                                                wallpaperPending = true;
                                                // try-with-resources closes the asset stream whether
                                                // setStream succeeds or throws.
                                                try (InputStream in = getResources().getAssets().open(photoPath)) {
                                                    WallpaperManager.getInstance(this).setStream(in);
                                                }
                                            } catch (IOException ex){
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        try {
                            wallpaperPending = true;
                            try (InputStream in = getResources().getAssets().open(photoPath)) {
                                WallpaperManager.getInstance(this).setStream(in);
                            }
                        } catch (IOException iex) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page scrolling out and the one coming in get the current caption state without
        // animation, so a page created during the swipe matches the toggle; position + 1 past the
        // last page is ignored by applyCaptionState.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.e = null;
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery143890_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return adHelper.shouldShow(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeResource() {
        // Swaps either unpinned detail theme for its pinned version; any other theme from the
        // superclass is returned unchanged.
        int themeToUse = super.getThemeResource();
        if (themeToUse == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeToUse = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeToUse == R.style.DetailOverrides_UnpinnedNoImage) {
            themeToUse = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeToUse;
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo file array and tracks created
     * fragments by position through weak references, so the activity can reach live pages without
     * keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; an entry can hold a cleared reference after destroyItem, so
         * readers must check get() for null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragRef = fragmentRefs.get(Integer.valueOf(position));
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public int getCount() {
            // The count is read from the resources on each call, so it always equals the file
            // array length that getPhotoPath checks against.
            return getResources().getStringArray(R.array.Gallery143890_photo_files).length;
        }

        /**
         * Builds the fragment for position from the parallel file, title and caption arrays,
         * passing in the current caption state and the shared image loader. The three arrays are
         * indexed together, so the title and caption arrays need at least as many entries as the
         * file array.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            String photoCaption = "";
            String photoTitle = "";
            String photoFileName = "";
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery143890_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery143890_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery143890_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    photoFileName = "Gallery143890/gallery_778004_703525_143890/" + photoFiles[position];
                    photoTitle = photoTitles[position];
                    photoCaption = photoCaptions[position];
                    fragment = PhotoViewerFragment.newInstance(photoFileName, photoTitle, photoCaption, captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment photoFrag = (PhotoViewerFragment) obj;
                // Keep a weak reference to the fragment to prevent memory leaks
                WeakReference<Fragment> fragRef = fragmentRefs.get(Integer.valueOf(position));
                if (fragRef != null) {
                    fragRef.clear();
                }
                fragmentRefs.put(Integer.valueOf(position), new WeakReference<Fragment>(photoFrag));
            }
            return obj;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean itemHandled = false;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            itemHandled = true;
        } else {
            itemHandled = super.onContextItemSelected(item);
        }
        return itemHandled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity();
        if (savedInstanceState != null) {
            // Defaults to true when the bundle has no saved value.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        imageLoader = BitmapLoader.create(this);
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, iFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // The 16 dp gap between pages is converted to pixels for this screen, e.g. 32 px at a
        // density of 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (honorIntentIndex) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // An index of -1 means the intent had no index, so the pager stays on its first page.
            if (index != -1) {
                // false moves to the page without the scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        }
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionHandled = false;
        switch (item.getItemId()) {
            case R.id.captions: {
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                applyCaptionState(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // get(i) autoboxes i to an Integer, the same key type that instantiateItem
                    // stores.
                    WeakReference<Fragment> fRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment frag = fRef != null ? (PhotoViewerFragment) fRef.get() : null;
                    if (i != currentItem && frag != null) {
                        frag.setCaptionVisible(captionsVisible, false);
                    }
                }
                actionHandled = true;
                break;
            }
            case R.id.set_as_wallpaper: {
                checkPermissionAndSetWallpaper();
                actionHandled = true;
                break;
            }
            case R.id.share: {
                Intent shareIntent = createShareIntent(this.viewPager.getCurrentItem());
                startActivity(shareIntent);
                actionHandled = true;
                break;
            }
            default: {
                actionHandled = super.onOptionsItemSelected(item);
            }
        }
        return actionHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int position = viewPager.getCurrentItem();
                    setAsWallpaper(position);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Defaults to true when the bundle has no saved value, matching onCreate.
            captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs setAsWallpaper for the current page only once WRITE_EXTERNAL_STORAGE is held, since
     * exportPhoto writes to shared storage. Without the permission it either shows a rationale
     * dialog whose OK button makes the request or requests straight away; either way the answer
     * comes back to onRequestPermissionsResult with code 2.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String permissionMessage = getString(R.string.file_save_permission_request);
                /*
                 * Display UI and wait for user interaction
                 */
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // permissionRequestCode is read when the button is clicked and
                                // still holds the 2 set above.
                                ActivityCompat.requestPermissions(Gallery143890_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(permissionMessage)
                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            int position = viewPager.getCurrentItem();
            setAsWallpaper(position);
        }
    }
}
