/*
 * On click, copies the app's local.db file to AirNote/db.bak on external storage, first creating
 * the AirNote folder if it is missing.
 */
package com.tallevex.AirNote;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class BackupToSdClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  BackupToSdClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    File db = activity.getDatabasePath("local.db");
    File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/");
    File backup = new File(dir, "db.bak");
    try
    {
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // Only a successful copy refreshes the backup time and shows the success popup. An
      // IOException skips both and goes to showError.
      FileCopier.copyFile(db, backup);
      activity.refreshBackupTime();
      activity.popup.showWithCancel("提示", "备份到SD卡成功", "好");
    }
    catch (IOException e)
    {
      activity.showError(e);
    }
  }
}
