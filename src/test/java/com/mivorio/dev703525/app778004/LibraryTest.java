/*
 * Robolectric tests for the pieces of the app that face libraries. These are a Glide target that
 * applies a colour matrix to what it shows, and the Glide module declared in the manifest. They
 * also cover a grid layout manager that picks its column count from the RecyclerView's width, and
 * the colour and flag helpers. Recording plays a loaded Glide drawable and keeps the calls made on
 * it in fields that the assertions read. sizedView gives an ImageView a width and height before
 * any target sees it.
 */
package com.mivorio.dev703525.app778004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** A Glide drawable of a given size that records what the target asks of it. */
    static final class Recording extends GlideDrawable {
        final boolean animated;
        final int width;
        final int height;
        /**
         * These start as false, 0 and null, so the assertions can tell whether start, setLoopCount
         * and setColorFilter were called.
         */
        boolean running;
        int loopCount;
        ColorFilter filter;

        Recording(boolean animated, int width, int height) {
            this.animated = animated;
            this.width = width;
            this.height = height;
        }

        @Override public boolean isAnimated() { return animated; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
    }

    private static ImageView sizedView(int width, int height) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // layout sets the bounds directly, so getWidth and getHeight return these values at once,
        // with no parent and no measure pass.
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * The test expects squaring only when both view and drawable are near square. In a 200 by 100
     * view the ratio is 2, and the drawable is shown as it is. In a 200 by 200 view the ratio is
     * 1, and a 100 by 104 drawable (about 0.96) must be wrapped in a SquaringDrawable.
     */
    @Test
    public void colorFilterTargetFiltersWhatItShowsAndSquaresASquareDrawable() {
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 makes this a greyscale matrix.
        grey.setSaturation(0);
        ImageView view = sizedView(200, 100);
        ColorFilterTarget target = new ColorFilterTarget(view, grey);
        Recording drawable = new Recording(false, 100, 100);
        target.onResourceReady(drawable, null);
        assertSame(drawable, view.getDrawable());
        ColorFilter first = drawable.filter;
        assertNotNull(first);

        // Even an identity matrix must give a new filter object: setColorMatrix is expected to
        // replace the filter on the drawable already shown.
        target.setColorMatrix(new ColorMatrix());
        assertNotSame(first, drawable.filter);
        assertNotNull(drawable.filter);

        ImageView square = sizedView(200, 200);
        new ColorFilterTarget(square, grey).onResourceReady(new Recording(false, 100, 104), null);
        assertTrue(square.getDrawable() instanceof SquaringDrawable);

        ColorDrawable placeholder = new ColorDrawable(0xFF808080);
        // The placeholder from onLoadStarted is expected to get the filter as well, not only the
        // loaded result.
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertNotNull(placeholder.getColorFilter());
    }

    /**
     * An animated drawable must be started at once with loop count -1, Glide's loop-forever value.
     * After that it follows the target's lifecycle: onStop stops it and onStart starts it again.
     */
    @Test
    public void colorFilterTargetStartsAndStopsAnAnimatedDrawable() {
        ColorFilterTarget target = new ColorFilterTarget(sizedView(100, 100), new ColorMatrix());
        Recording animated = new Recording(true, 10, 10);
        target.onResourceReady(animated, null);
        assertTrue(animated.running);
        assertEquals(-1, animated.loopCount);
        target.onStop();
        assertFalse(animated.running);
        target.onStart();
        assertTrue(animated.running);
    }

    /**
     * ManifestParser reads the GlideModule meta-data entries from the manifest, so exactly one
     * module is expected, and it must be GlideConfiguration. GlideBuilder has no getter for the
     * decode format, so the private decodeFormat field is read by reflection, which ties the test
     * to that field name.
     */
    @Test
    public void glideFindsTheConfigurationAndItAsksForArgb8888() throws Exception {
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }

    /**
     * The qualifiers make the screen 1080 dp wide at mdpi, where one dp is one pixel, so the 1080
     * px RecyclerView spans it. Asked for 2 columns, a manager set on a view that is already laid
     * out must show 3. One set before layout must keep 2 until the first layout and global-layout
     * callback.
     */
    @Test
    @Config(qualifiers = "w1080dp-h720dp-mdpi")
    public void columnGridLayoutManagerFitsTheColumnsToTheWidthOrWaitsForLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView laidOut = new RecyclerView(activity);
        activity.setContentView(laidOut, new FrameLayout.LayoutParams(1080, 500));
        // Laid out before setLayoutManager, so the manager finds a width when it is attached.
        laidOut.layout(0, 0, 1080, 500);
        laidOut.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        assertEquals(3, ((ColumnGridLayoutManager) laidOut.getLayoutManager()).getSpanCount());

        RecyclerView unlaid = new RecyclerView(activity);
        activity.setContentView(unlaid, new FrameLayout.LayoutParams(1080, 500));
        ColumnGridLayoutManager deferred = new ColumnGridLayoutManager(activity, 2);
        unlaid.setLayoutManager(deferred);
        assertEquals(2, deferred.getSpanCount());
        unlaid.layout(0, 0, 1080, 500);
        // The global-layout callback is dispatched by hand; only after it does the deferred
        // manager change from 2 to 3.
        unlaid.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(3, deferred.getSpanCount());

        // Attached again, each starts from the count it was given, not from its adjusted one.
        activity.setContentView(laidOut);
        assertEquals(3, ((ColumnGridLayoutManager) laidOut.getLayoutManager()).getSpanCount());
        activity.setContentView(unlaid);
        assertEquals(3, deferred.getSpanCount());
    }

    /**
     * Each row holds L1, a1, b1, L2, a2 and b2, then the expected difference. Rows four to seven
     * differ only in a last decimal of b or a, yet their results differ, because they sit where
     * the hue difference passes 180 degrees. The tolerance is 0.0001.
     */
    @Test
    public void deltaE2000MatchesPublishedPairs() {
        // L*a*b* pairs and their CIEDE2000 differences from the published test data set.
        double[][] pairs = {
                {50.0, 2.6772, -79.7751, 50.0, 0.0, -82.7485, 2.0425},
                {50.0, -1.3802, -84.2814, 50.0, 0.0, -82.7485, 1.0000},
                {50.0, 0.0, 0.0, 50.0, -1.0, 2.0, 2.3669},
                {50.0, 2.49, -0.001, 50.0, -2.49, 0.0009, 7.1792},
                {50.0, 2.49, -0.001, 50.0, -2.49, 0.0011, 7.2195},
                {50.0, -0.001, 2.49, 50.0, 0.0009, -2.49, 4.8045},
                {50.0, -0.001, 2.49, 50.0, 0.0011, -2.49, 4.7461},
                {50.0, 2.5, 0.0, 73.0, 25.0, -18.0, 27.1492},
                {50.0, 2.5, 0.0, 56.0, -27.0, -3.0, 31.9030},
                {60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387, 1.2644},
                {22.7233, 20.0904, -46.694, 23.0331, 14.973, -42.5619, 2.0373},
        };
        for (double[] p : pairs) {
            assertEquals(p[6], ColorUtils.deltaE2000(new double[] {p[0], p[1], p[2]}, new double[] {p[3], p[4], p[5]}), 0.0001);
        }
        // Identical colours must give exactly 0, with zero tolerance.
        assertEquals(0.0, ColorUtils.deltaE2000(new double[] {50, 10, 10}, new double[] {50, 10, 10}), 0.0);
    }

    /**
     * The two greys differ by 3 in each channel and are expected on opposite sides of
     * isDarkColor's threshold, which pins the threshold between them.
     */
    @Test
    public void darkenIsDarkColorAndIsFlagSetGiveTheirExamples() {
        assertEquals(0xFFCC0000, ColorUtils.darken(0x80FF0000));
        assertTrue(ColorUtils.isDarkColor(0xFF808080));
        assertFalse(ColorUtils.isDarkColor(0xFF838383));
        assertTrue(Flags.isFlagSet(12));
        assertFalse(Flags.isFlagSet(7));
    }
}
