/*
 * Fills in the MivorioActivity hooks for the launcher: the dashboard_main layout, the app name as
 * title, no up arrow, a content banner and the screen list from activity_000_classes. Its button
 * opens the photo index through ActivityStarter.
 */
package com.mivorio.dev703525.app778004;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: opens the photo index and offers the store page and sharing the app.
 */
public class Dashboard extends DashboardActivity {
    /**
     * Static, so every dashboard instance shares one helper and its last timing.
     */
    private static MivorioActivity.InterstitialHelper adHelper = new MivorioActivity.InterstitialHelper();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate has set the layout through setContentLayout, so the action bar
        // it titles exists.
        initializeActivity();
        findViewById(R.id.open_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(Dashboard.this, new Intent(Dashboard.this, Gallery143890.class));
            }
        });
    }

    @Override
    protected boolean isActionBarHidden() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean isContentActivity() {
        return false;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected boolean shouldShowInterstitial() {
        // Always false with this helper, whose canShow refuses the none timing.
        return adHelper.shouldShow(this, "none");
    }
}
