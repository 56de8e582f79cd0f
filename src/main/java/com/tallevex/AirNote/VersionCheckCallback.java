/*
 * Handles the main activity's version-check reply, and a null reply does nothing. For a non-null
 * reply it caches the server's "code" as decimal text in the given file and compares it with the
 * installed versionCode. When the server's code is greater, it shows the upgrade dialog with the
 * buttons the caller supplied.
 */
package com.tallevex.AirNote;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class VersionCheckCallback implements JsonCallback
{
  final MainActivity activity;
  private final File cacheFile;
  private final DialogButtons buttons;
  
  VersionCheckCallback(MainActivity activity, File cacheFile, DialogButtons buttons)
  {
    this.activity = activity;
    this.cacheFile = cacheFile;
    this.buttons = buttons;
  }
  
  @Override
  public final void onResult(JSONObject json)
  {
    if (json != null)
    {
      int latestVersion = 0;
      try
      {
        latestVersion = json.getInt("code");
        try
        {
          // Cache the server's version code
          FileOutputStream out = new FileOutputStream(cacheFile);
          try
          {
            // The number is written as text in the platform's default charset. Example: 12 becomes
            // the two bytes for '1' and '2'.
            out.write(String.valueOf(latestVersion).getBytes());
          }
          finally
          {
            out.close();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      catch (Exception e)
      {
        // If "code" is missing, latestVersion stays 0 and the file is not written. The comparison
        // below can then only show the dialog if the installed version is negative.
        Log.e("###", "Error in get server version code: " + e.toString());
      }
      int currentVersion = 0;
      try
      {
        currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
      }
      catch (Exception e)
      {
        Log.e("###", "Error in get current version code: " + e.toString());
      }
      // If the installed-version lookup failed, currentVersion stays 0, so any positive server
      // code shows the dialog.
      if (latestVersion > currentVersion) {
        activity.screenLayout.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", buttons, null);
      }
    }
  }
}
