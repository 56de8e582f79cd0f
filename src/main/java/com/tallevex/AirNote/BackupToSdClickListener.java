package com.tallevex.AirNote;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class BackupToSdClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  BackupToSdClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    File localDatabaseFile = activity.getDatabasePath("local.db");
    File localFile1 = new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/");
    File localFile2 = new File(localFile1, "db.bak");
    try
    {
      if (!localFile1.exists()) {
        localFile1.mkdirs();
      }
      FileCopier.copyFile(localDatabaseFile, localFile2);
      activity.refreshBackupTime();
      activity.popup.showWithCancel("提示", "备份到SD卡成功", "好");
    }
    catch (IOException localIOException)
    {
      activity.showError(localIOException);
    }
  }
}
