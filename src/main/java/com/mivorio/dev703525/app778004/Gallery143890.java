/*
 * Shows a grid of photo thumbnails read from an assets folder, whose file names come from string
 * array resources, and lets the user open a photo, share it or set it as wallpaper. PhotoAdapter
 * binds each cell through a bitmap loader, and its view holders build a long-press menu whose
 * group id picks the action (1 wallpaper, 3 share) and whose item id carries the adapter position
 * to onContextItemSelected. Setting a wallpaper first checks storage write permission; when the
 * permission has to be requested, selectedItemId keeps the position until
 * onRequestPermissionsResult calls setAsWallpaper. setAsWallpaper copies the asset into the public
 * pictures folder, finds or inserts its media store row and offers it to an attach-data chooser,
 * or writes the asset stream straight to WallpaperManager on older systems and when no chooser can
 * start. The wallpaperPending flag links that direct write to the receiver registered in onCreate
 * and unregistered in onDestroy, which then shows a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class for implementing the photo index
 */
public class Gallery143890 extends MivorioActivity {
    /**
     * Static, so one helper is shared by all instances of this activity; shouldShowInterstitial
     * asks it whether to show an ad.
     */
    private static MivorioActivity.InterstitialHelper adHelper = new MivorioActivity.InterstitialHelper();

    /**
     * BroadcastReceiver for handling wallpaper events
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The wallpaper-changed broadcast arrives for any wallpaper change, not only ours, so
            // the flag limits the toast to changes requested through setStream here; clearing it
            // gives one toast per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Produces one grid cell per entry of the photo index array, loading each thumbnail from the
     * assets folder by file name.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private Context context;

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                // The flags are read when the holder is built, so the long-press menu is attached
                // only while wallpaper or sharing is allowed; a holder made earlier keeps its
                // setting.
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is a square of thumbnailSize pixels, which onCreate computes
                    // before the adapter is created, so the size is already set here.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // The current adapter position is what gets sent in the index_position extra.
                int position = getAdapterPosition();

                Class<?> contentClass = null;
                try {
                    // The content activity is looked up by name at runtime; if that class cannot
                    // be loaded, the click does nothing.
                    contentClass = Class.forName("com.mivorio.dev703525.app778004.Gallery143890_Content");
                } catch (ClassNotFoundException cnfe) {
                    contentClass = null;
                }
                if (contentClass != null) {
                    Intent intent = new Intent(Gallery143890.this, contentClass);
                    // With CLEAR_TOP, an instance of the content activity already in the task is
                    // brought forward and the activities above it are closed, instead of stacking
                    // a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityStarter.start(Gallery143890.this, intent);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id of each menu entry is set to this position, so onContextItemSelected
                // can recover which photo the menu was opened for.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group 1 means "set as wallpaper"; onContextItemSelected switches on this
                    // group id.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    // Group 3 means "share"; group 2 is never added here and is consumed without
                    // action by the handler.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private BitmapLoader imageLoader = null;
        /**
         * These initializers run when the adapter is built. Thumbnails come from this array, while
         * wallpaper and sharing resolve files by the same position through
         * Gallery143890_photo_files, so the two arrays are expected to list the photos in the same
         * order.
         */
        int arrayId = R.array.Gallery143890_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(arrayId);

        public PhotoAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // One loader per adapter; onBindViewHolder asks it for every cell.
            this.imageLoader = BitmapLoader.create(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails are looked up under the gallery's asset folder, e.g. entry "a.jpg"
                // becomes "Gallery143890/gallery_778004_703525_143890/a.jpg".
                String fileName = "Gallery143890/gallery_778004_703525_143890/" + photoFiles[position];
                ThumbnailLoadCallback callback = new ThumbnailLoadCallback(viewHolder.thumbnail, fileName);
                // The tag is set to the file name before loading, and the callback receives the
                // same view and name for a result that arrives later.
                viewHolder.thumbnail.setTag(fileName);
                BitmapDrawable image = imageLoader.load(fileName, callback);
                // When the loader returns a drawable at once, it is shown now and the tag cleared,
                // so the view no longer marks a pending load.
                if (image != null) {
                    viewHolder.thumbnail.setImageDrawable(image);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }
    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Permission request code and selected context menu item
     */
    int pendingRequestCode;
    /**
     * Holds the adapter position chosen in the menu across a permission request, so
     * onRequestPermissionsResult can still set the right photo.
     */
    private int selectedItemId;

    /*
     * Flags to control different app behaviors
     */
    int themeId = -1;
    /**
     * themeId uses -1 to mean "not loaded yet"; onCreate fills it only in that case.
     */
    private int selectedIndex = -1;
    /**
     * Computed once per instance; when false, the wallpaper menu entry is not added and
     * setAsWallpaper does nothing.
     */
    private boolean canSetWallpaper = !MarketUtils.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Set just before a direct WallpaperManager write and cleared on an I/O failure or when the
     * receiver reports the change.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();

    /**
     * thumbnail display properties
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid of columnCount columns with spacing decoration; 0 or any other value gives
     * a single-column list.
     */
    private int layoutMode = 1;

    /**
     * copies an asset from the assets directory to a file system file. Returns the Uri to the
     * file on the file system.
     *
     * @param position - position of the asset
     * @param isWallpaper - flag to set when setting a wallpaper file
     * @return uri - uri of the placed file
     *
     */
    private Uri copyImageToPictures(int position, boolean isWallpaper) {
        File file = null;
        // The asset's last path segment becomes the file name and the extension runs from its last
        // dot, e.g. ".../pic.png" gives "pic.png" and ".png".
        String assetPath = getAssetPath(position);
        Uri uri = null;
        String filename = "";
        String extension = "";
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                filename = uri.getLastPathSegment();
                extension = filename.substring(filename.lastIndexOf("."));
            } else return null;
        } else return null;

        // Wallpaper copies keep the extension but are named "wallpaper", so repeated copies become
        // wallpaper.png, wallpaper1.png and so on; other copies keep the asset's own name.
        if (isWallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }

        File targetDirectory;
        // FROYO (API 8) added getExternalStoragePublicDirectory; older systems get the Pictures
        // folder under the external storage root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +
                    "Deadpool Wallpaper");
        } else {
            targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                    File.separator + "Deadpool Wallpaper");
        }

        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }

        String filePath = targetDirectory.getAbsolutePath();
        if (filePath != null) {
            filePath = uniqueFilePath(filePath, filename, extension);
        }

        if (filePath != null) {
            uri = Uri.parse(filePath);
            if (uri != null) {
                file = new File(uri.getPath());
            }
        } else {
            uri = null;
        }

        if (file != null) {
            try {
                // The media scanner is asked to index the file only after the copy returns, since
                // an exception skips the broadcast.
                copyAsset(getResources().getAssets().openFd(assetPath), file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                // The partly written file is removed so no broken image is left in the pictures
                // folder.
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        // A failed copy is deleted and reported, so the caller finds no file at the returned Uri.
        return uri;
    }

    /**
     * Returns the asset path of the photo at the given position, or an empty string
     */
    private String getAssetPath(int position) {
        String path = "";
        Resources resources = getResources();
        // The position indexes this array directly, so a position outside it throws; the result is
        // an assets-relative path under the gallery folder.
        String[] photoList = resources.getStringArray(R.array.Gallery143890_photo_files);

        if (photoList[position] != "")
            path = "Gallery143890/gallery_778004_703525_143890/" + photoList[position];
        return path;
    }

    /**
     * Check for existence of file and name it if it already exists
     */
    private static String uniqueFilePath(String path, String filename, String extension) {
        // Tries name+extension first, then appends 1, 2, ... until no file exists, e.g. with
        // image.jpg and image1.jpg present the result is image2.jpg.
        String name = filename + extension;
        File file = new File(path, name);
        int counter = 0;
        while (file.exists()) {
            // If it already exists pick a new name
            counter += 1;
            name = filename + counter + extension;
            file = new File(path, name);
        }

        // Returned as a file URI string so copyImageToPictures can parse it with Uri.parse.
        return "file://" + path + File.separator + name;
    }

    /**
     * Copy assets from a resources to a file system file
     *
     * @param fd - AssetFileDescriptor to copy
     * @param file - Destination file
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor fd, File file) throws IOException {
        BufferedInputStream byteIn = null;
        BufferedOutputStream byteOut = null;
        // Copies in 8 KB chunks; read returns -1 at end of stream and each write uses the actual
        // count, so a short last chunk is written exactly.
        byte [] buf = new byte[8192];
        int len;

        try {
            byteIn = new BufferedInputStream(fd.createInputStream());
            byteOut = new BufferedOutputStream(new FileOutputStream(file));
            while ((len = byteIn.read(buf)) != -1) {
                byteOut.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller can delete the file and show the failure toast.
            throw e;
        } finally {
            try {
                // Closing the buffered output also flushes it, so a write error may first appear
                // here and is rethrown the same way.
                if (byteIn != null) byteIn.close();
                if (byteOut != null) byteOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the image for wallpaper
     *
     * @param position - position of the asset
     *
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            // From GINGERBREAD (API 9) on, or when the helper prefers it, the user picks the app
            // through a chooser; otherwise the asset is written straight to the wallpaper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
                // Let the user choose which app is used for setting the wallpaper
                if (canSetWallpaper) {
                    Intent attachIntent = null;
                    Uri fileUri = null;
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        // Passing canSetWallpaper, which is true in this branch, makes the copy
                        // use the "wallpaper" file name.
                        fileUri = copyImageToPictures(position, canSetWallpaper);
                        File imageFile = new File(fileUri.getPath());
                        Uri contentUri = null;
                        String path = imageFile.getAbsolutePath();
                        // Finds an existing media store row for the copied file by matching its
                        // absolute path in the DATA column.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // A found row gives a content URI from its id, e.g. id 42 becomes
                            // EXTERNAL_CONTENT_URI with "/42" appended.
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                        } else {
                            // The scan requested after the copy may not have run yet, so a row
                            // pointing at the file is inserted directly when the file exists.
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, path);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (contentUri != null) {
                            // ATTACH_DATA with a content URI lets the user hand the image to an
                            // app that can use it; the grant flags let that app open the URI.
                            attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(contentUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // The chooser could not be started, so the helper's fallback is
                                // tried first when it has one.
                                if (WallpaperHelper.hasWallpaperFallback()) {
                                    WallpaperHelper.openWallpaperFallback(this);
                                } else {
                                    // No app can take the image, so set the wallpaper directly
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before the write so the change broadcast that
                                                // follows shows the success toast;
                                                // try-with-resources closes the asset stream either
                                                // way.
                                                wallpaperPending = true;
                                                try (InputStream bitmap = getResources().getAssets().open(assetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(bitmap);
                                                }
                                            } catch (IOException ioException) {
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
            } else {
                if (canSetWallpaper) {
                    // Direct path: the asset is streamed to the wallpaper without copying it to
                    // storage or asking the user.
                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {
                        try {
                            wallpaperPending = true;
                            try (InputStream bitmap = getResources().getAssets().open(assetPath)) {
                                WallpaperManager.getInstance(this).setStream(bitmap);
                            }
                        } catch (IOException ioException) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /*
     * Builds a chooser intent for sharing the photo at the given position
     */
    private Intent getLaunchIntent(int position) {
        Intent launchIntent = null;
        if (canShare) {
            // The MIME type is image/jpeg whatever the asset's extension.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                String uri = "content://" + "com.mivorio.dev703525.app778004.provider.FileAssetProvider" + File.separator + assetPath;
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                // Returns null when sharing is off or the path is empty; onContextItemSelected
                // checks for null before starting it.
                launchIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return launchIntent;
    }

    @Override
    protected final boolean isContentActivity() {
        return false;
    }

    /**
     * Get the activity class names
     *
     * @return String[] - activity class names
     *
     */
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Get activity type name
     *
     * @return String - activity type name
     *
     */
    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    /**
     * Get activity title
     *
     * @return String - activity title
     *
     */
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery143890_activity_title);
    }

    /**
     * Should this activity show an interstitial
     *
     * @return boolean - true if interstitial needs to be shown
     *
     */
    @Override
    protected final boolean shouldShowInterstitial() {
        // The show decision is left to the shared static helper, with "none" passed as its key.
        return adHelper.shouldShow(this, "none");
    }

    /**
     * Set content view
     *
     */
    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Handle userback selection
     *
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handle a selected context menu item
     *
     * @param item - MenuItem selected
     * @return boolean - true if processed
     *
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        // The item id holds the adapter position set in onCreateContextMenu.
        final int position = item.getItemId();
        // getAdapterPosition yields RecyclerView.NO_POSITION when the holder has no current
        // position. Such an item is left to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Request code 2 ties this request to case 2 of
                        // onRequestPermissionsResult, and selectedItemId keeps the photo until the
                        // result arrives.
                        pendingRequestCode = 2;
                        selectedItemId = position;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale should be shown, the request is made only after the
                            // user taps OK; Cancel drops it.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery143890.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // do nothing
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // Same code 2 as the dialog path, so both reach the same result
                                // handler.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // With the permission already granted, the wallpaper is set at once.
                            setAsWallpaper(selectedItemId);
                        }
                    }
                    break;
                case 2:
                    // Group 2 is consumed with no action and still reports handled.
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = getLaunchIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    /**
     * Create the activity and process parameters from index
     *
     * @param savedInstanceState - this activity's state
     *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter rxFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, rxFilter);

        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        initializeActivity();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // set the columnCount and thumbnailSize here
            int baseFactor = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / baseFactor;
            if (columnCount < (double) (display.getWidth()) / baseFactor) {
                columnCount++;
            }
            // Width split evenly by the column count, so each row of thumbnails fills the screen
            // width.
            thumbnailSize = display.getWidth() / columnCount;

            // Item changes do not resize the list itself, so RecyclerView can skip relayout of the
            // whole view.
            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 0:
                    // set layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // Spacing decoration is only added for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Create options menu
     *
     * @param menu - options menu
     * @return boolean - true if created
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When this activity is destroyed, do the necessary cleanup
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is held for the activity's whole
        // life.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /**
     * handle option selection - none
     *
     * @param item - MenuItem selected
     * @return boolean - true if processed
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets the wallpaper once the file save permission has been granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults can be empty when the request is interrupted, which counts as not
                // granted; a denial drops the wallpaper request silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * handle onResume event
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * handle onStart event
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * handle onStop event
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
