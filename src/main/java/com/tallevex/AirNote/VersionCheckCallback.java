package com.tallevex.AirNote;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class VersionCheckCallback implements JsonCallback
{
  final MainActivity activity;
  private final File cacheFile;
  private final DialogButtons dialog;
  
  VersionCheckCallback(MainActivity paramMainActivity, File paramFile, DialogButtons paramDialogButtons)
  {
    activity = paramMainActivity;
    cacheFile = paramFile;
    dialog = paramDialogButtons;
  }
  
  @Override
  public final void onResult(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null)
    {
      int i = 0;
      try
      {
        i = paramJSONObject.getInt("code");
        try
        {
          // Cache the server's version code
          String localObject = String.valueOf(i);
          FileOutputStream localFileOutputStream = new FileOutputStream(cacheFile);
          try
          {
            localFileOutputStream.write(localObject.getBytes());
          }
          finally
          {
            localFileOutputStream.close();
          }
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
      catch (Exception localException1)
      {
        Log.e("###", "Error in get server version code: " + localException1.toString());
      }
      int j = 0;
      try
      {
        j = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
      }
      catch (Exception localException3)
      {
        Log.e("###", "Error in get current version code: " + localException3.toString());
      }
      if (i > j) {
        activity.screenLayout.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", dialog, null);
      }
    }
  }
}
