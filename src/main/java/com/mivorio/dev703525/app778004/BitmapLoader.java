package com.mivorio.dev703525.app778004;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class handles loading images in a background task.
 */
public class BitmapLoader {
    private static final String TAG = BitmapLoader.class.getName();

    /**
     * new Handler() binds to the creating thread's Looper, so create() must run on a thread with a
     * Looper, and callbacks run on that thread.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final Handler handler;
    private final LoaderTask loaderTask;
    @SuppressWarnings("FieldCanBeLocal")
    private WeakReference<Context> contextRef = null;
    private final ArrayList<LoadRequest> pendingRequests;
    private Thread loaderThread;

    final BitmapCache cache;

    /**
     * The cache interface used to retrieve, store, and check for bitmaps
     */
    protected interface BitmapCache {
        public Bitmap get(String key);
        public boolean contains(String key);
        public void put(String key, Bitmap value);
    }

    /**
     * A memory cache for bitmaps
     */
    protected static final class MemoryCache implements BitmapCache {
        /**
         * Soft references let bitmaps be reclaimed under memory pressure. The loader thread and the
         * UI thread share the map, so each method holds this cache's lock. The key stays in the map
         * afterwards, so contains() can be true while get() returns null.
         */
        private final HashMap<String, SoftReference<Bitmap>> bitmaps;

        public MemoryCache() {
            bitmaps = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String key) {
            // Call only after contains() returned true. A missing key has no reference to
            // dereference.
            return bitmaps.get(key).get();
        }

        @Override
        public final synchronized void put(String key, Bitmap bitmap) {
            bitmaps.put(key, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String key) {
            return bitmaps.containsKey(key);
        }
    }

    private BitmapLoader(BitmapCache cache, Context context) {
        this.handler = new Handler();
        this.loaderTask = new LoaderTask();
        this.loaderThread = new Thread(loaderTask);
        this.cache = cache;
        this.pendingRequests = new ArrayList<>();
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The callback interface for the loader
     */
    public interface LoadCallback {
        public void onBitmapLoaded(final BitmapDrawable drawable);
    }

    /**
     * A pending or active load request
     */
    final class LoadRequest {
        final String key;
        final LoadCallback callback;
        public LoadRequest(String key, LoadCallback callback) {
            this.key = key;
            this.callback = callback;
        }
    }

    /**
     * Factory for creating instances of the loader
     *
     * @param context context to use for loading assets
     *
     * @return a loader instance
     */
    public static BitmapLoader create(Context context) {
        return new BitmapLoader(new MemoryCache(), context);
    }

    /**
     * Attempt to load a bitmap from local assets, first from the in memory cache, and then by
     * starting a background task
     *
     * @param key the item to load
     * @param callback the callback to invoke when the item is loaded
     * @return the optional drawable, if it is provided synchronously from the memory cache
     */
    public final BitmapDrawable load(String key, LoadCallback callback) {
        BitmapDrawable drawable = null;

        if (cache.contains(key)) {
            Bitmap bitmap = cache.get(key);

            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
            }
        }

        if (drawable == null) {
            // the bitmap is not in the cache, or the reference was null, add it to our pending load
            // requests and then check for a load thread and start or restart it.
            LoadRequest request = new LoadRequest(key, callback);
            // Duplicate keys queue separate requests. A later one finds the earlier result in the
            // cache.
            synchronized (pendingRequests) {
                pendingRequests.add(request);

                // A Thread can be started only once, so a finished one is replaced rather than
                // restarted. A running thread picks up this request because its loop rechecks the
                // list size under this lock, and leaves a new thread here when it finds it empty.
                if (loaderThread.getState() == Thread.State.NEW) {
                    loaderThread.start();
                }
                else if (loaderThread.getState() == Thread.State.TERMINATED) {
                    loaderThread = new Thread(loaderTask);
                    loaderThread.start();
                }
            }
        }

        return drawable;
    }

    /**
     * A class that pops load requests off a list, checks for cached items, and then loads and places
     * new ones in the cache from an assets folder. Note: this class is not thread safe between synchronized
     * (this) blocks.
     */
    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            synchronized (this) {
                while (true) {
                    final LoadRequest request;

                    synchronized (pendingRequests) {
                        if (pendingRequests.size() == 0) {
                            loaderThread = new Thread(loaderTask);
                            break;
                        }
                        // Requests are served first in, first out.
                        request = pendingRequests.remove(0);
                    }

                    if (request == null) {
                        break;
                    }

                    // The bitmap is read again inside the posted runnable because the soft
                    // reference may be cleared before it runs. If it was cleared, no callback
                    // fires.
                    if (cache.contains(request.key) && cache.get(request.key) != null) {
                        // the bitmap is already stored in the cache
                        handler.post(new Runnable() {
                            public final void run() {
                                if (request.callback != null) {
                                    Bitmap bitmap = cache.get(request.key);

                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    }
                    else {
                        Context context = null;

                        if (contextRef != null) {
                            context = contextRef.get();
                        }

                        if (context != null) {
                            try {
                                // The key is a path inside the assets folder.
                                InputStream is = context.getResources().getAssets().open(request.key);

                                try {
                                    Bitmap bitmap = BitmapUtils.decodeStream(is);

                                    // A stream that fails to open or decode gives no callback and
                                    // caches nothing.
                                    if (bitmap != null) {
                                        cache.put(request.key, bitmap);

                                        final BitmapDrawable drawable = new BitmapDrawable(
                                                context.getResources(), bitmap);

                                        handler.post(new Runnable() {
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onBitmapLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                }
                                finally {
                                    // Closed even when decoding throws.
                                    is.close();
                                }
                            }
                            catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
