package com.tallevex.AirNote;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class RestoreBackupCallable
  implements Callable
{
  final RestoreBackupClickListener clickListener;
  private final File backupFile;
  
  RestoreBackupCallable(RestoreBackupClickListener paramRestoreBackupClickListener, File paramFile)
  {
    clickListener = paramRestoreBackupClickListener;
    backupFile = paramFile;
  }
  
  private Void restoreFromBackup()
  {
    try
    {
      File localFile = clickListener.activity.getDatabasePath("local.db");
      FileCopier.copyFile(backupFile, localFile);
      clickListener.activity.loadNotes();
      clickListener.activity.screenLayout.showWithCancel("提示", "从SD卡恢复备份成功", "好");
    }
    catch (IOException localIOException)
    {
      clickListener.activity.screenLayout.showWithCancel("提示", "从SD卡恢复备份失败", "好");
    }
    return null;
  }
  
  @Override
  public final Object call()
  {
    return restoreFromBackup();
  }
}
