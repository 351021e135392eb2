/*
 * Serves files from the app's asset directory through content URIs, with every file reported as
 * image/jpeg. The URI path without its leading slash is the asset path, so "/images/a.jpg" opens
 * the asset "images/a.jpg". Both asset-open methods map any IOException to FileNotFoundException
 * with a localized message. query returns one row that describes the file, and delete, update and
 * insert change nothing.
 */
package com.mivorio.dev703525.app778004;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
  private AssetManager assets;

  private static String getErrorMessage(Uri uri)
  {
    // Uses the application context because this helper is static, and formats the resource string
    // with the URI.
    return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
  }

  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  public String getType(Uri uri)
  {
    return "image/jpeg";
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  public boolean onCreate()
  {
    // Caches the AssetManager that every open and query call uses; returning true reports that the
    // provider loaded.
    this.assets = getContext().getAssets();
    return true;
  }

  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
    throws FileNotFoundException
  {
    String path = uri.getPath().substring(1);
    if (path == null)
      throw new FileNotFoundException(getErrorMessage(uri));
    try
    {
      // AssetManager.openFd works only for assets stored uncompressed in the package and throws
      // IOException for the others.
      return this.assets.openFd(path);
    }
    catch (IOException e)
    {
      throw new FileNotFoundException(getErrorMessage(uri));
    }
  }

  public ParcelFileDescriptor openFile(Uri uri, String mode)
  {
    return null;
  }

  /**
   * Ignores the MIME filter and options and opens the asset the same way as openAssetFile.
   */
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
    throws FileNotFoundException
  {
    String path = uri.getPath().substring(1);
    if (path == null)
      throw new FileNotFoundException(getErrorMessage(uri));
    try
    {
      return this.assets.openFd(path);
    }
    catch (IOException e)
    {
      throw new FileNotFoundException(getErrorMessage(uri));
    }
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    long assetSize = 0L;
    String path = uri.getPath().substring(1);
    if (path != null)
    {
      try
      {
        AssetFileDescriptor fd = this.assets.openFd(path);
        if (fd != null)
        {
          assetSize = fd.getLength();
          // The descriptor is opened only to read the length, so it is closed right away.
          fd.close();
        }
      }
      catch (IOException e)
      {
        // size stays as far as it was read
      }
    }
    String[] columns;
    // A size of zero, whether read or left unset after a failed open, omits the _size column.
    if (assetSize == 0L)
      columns = new String[] { "_display_name", "mime_type", "_data" };
    else
      columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
    MatrixCursor cursor = new MatrixCursor(columns);
    if (assetSize == 0L)
      cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
    else
      cursor.addRow(new Object[] { uri.getLastPathSegment(), Long.valueOf(assetSize), "image/jpeg", uri.getLastPathSegment() });
    return cursor;
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
