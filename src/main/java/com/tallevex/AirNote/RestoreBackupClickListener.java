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
  
  RestoreBackupClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.helpPopup.dismiss();
    File localFile = new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak");
    if (localFile.exists())
    {
      DialogButtons localDialogButtons = new DialogButtons();
      localDialogButtons.add("是的", new RestoreBackupCallable(this, localFile));
      Date localDate = new Date(localFile.lastModified());
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
      activity.screenLayout.showWithButtons("恢复数据", "在外部存储设备上发现备份数据，最后备份时间：" + localSimpleDateFormat.format(localDate) + "，您要恢复这个备份吗？", localDialogButtons, "取消");
    }
  }
}
