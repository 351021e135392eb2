/*
 * Base activity for dashboard screens. Subclasses decide whether the action bar is hidden and
 * whether a content banner is loaded. When the bar is shown, onCreate finds this class's position
 * in getActivityClasses(). The options menu adds an always-visible share item and sends other
 * selections to MenuHelper first, then to the superclass.
 */
package com.mivorio.dev703525.app778004;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity
{
  /**
   * Position of this activity in getActivityClasses(); -1 until resolved or when no entry matches.
   */
  int activeIndex = -1;
  private ImageView logoImage;

  protected abstract boolean isActionBarHidden();

  protected abstract boolean showContentAd();

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (isActionBarHidden())
    {
      ActionBar actionbar = getSupportActionBar();
      if (actionbar != null)
        actionbar.hide();
    } else if (activeIndex == -1)
    {
      String[] list = getActivityClasses();
      String currentClassName = getClass().getName();
      // Entries in the list are relative to the package, so with package "com.x" the entry "Home"
      // matches class "com.x.Home".
      String currentPackageName = getPackageName() + ".";
      int i = 0;
      while (i < list.length)
      {
        if (currentClassName.equals(currentPackageName + list[i]))
        {
          activeIndex = i;
          break;
        }
        i++;
      }
    }
    if (showContentAd())
      AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    // Called on every creation, whether or not a content banner was requested.
    AdManager.onActivityCreated();
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null)
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (item != null)
    {
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      item.setIcon(R.drawable.ic_share_black_24dp);
    }
    return super.onCreateOptionsMenu(menu);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    if (logoImage != null)
    {
      // Drawables and background are released before the reference is dropped, so the view holds
      // no images after destroy.
      logoImage.setImageDrawable(null);
      logoImage.setBackgroundDrawable(null);
      logoImage = null;
    }
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    boolean result = true;
    switch (item.getItemId())
    {
      default:
        // Returns false only when neither MenuHelper nor the superclass handles the item.
        if (!MenuHelper.handleOptionsItem(this, item) && !super.onOptionsItemSelected(item))
          result = false;
        return result;
      case R.id.share:
        // Falls out of the switch, so the share case reports the item as handled.
        startActivity(ShareHelper.createShareIntent(this));
    }
    return result;
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }
}
