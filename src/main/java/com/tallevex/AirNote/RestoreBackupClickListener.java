/*
 * Handles the restore click. It closes the help popup, then, only if AirNote/db.bak exists on
 * external storage, asks for confirmation and shows the backup's last-modified time. With no
 * backup file, nothing more happens.
 */
package com.tallevex.AirNote;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class RestoreBackupClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  RestoreBackupClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.helpPopup.dismiss();
    File backup = new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak");
    if (backup.exists())
    {
      DialogButtons buttons = new DialogButtons();
      buttons.add("是的", new RestoreBackupCallable(this, backup));
      Date date = new Date(backup.lastModified());
      // The pattern uses Chinese year, month and day markers and 24-hour time. lastModified
      // returns epoch milliseconds, which Date accepts directly.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
      activity.screenLayout.showWithButtons("恢复数据", "在外部存储设备上发现备份数据，最后备份时间：" + dateFormat.format(date) + "，您要恢复这个备份吗？", buttons, "取消");
    }
  }
}
