/*
 * Restore action for the confirmation dialog from RestoreBackupClickListener. It copies the backup
 * file over the app's local.db, reloads the notes and reports success, or reports failure if the
 * copy throws IOException.
 */
package com.tallevex.AirNote;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class RestoreBackupCallable
  implements Callable
{
  final RestoreBackupClickListener clickListener;
  private final File backupFile;
  
  RestoreBackupCallable(RestoreBackupClickListener clickListener, File backupFile)
  {
    this.clickListener = clickListener;
    this.backupFile = backupFile;
  }
  
  private Void restoreFromBackup()
  {
    try
    {
      File db = clickListener.activity.getDatabasePath("local.db");
      FileCopier.copyFile(backupFile, db);
      // The reload runs only after a successful copy, so the list shows the restored data. On
      // failure it is skipped and the list keeps its earlier contents.
      clickListener.activity.loadNotes();
      clickListener.activity.screenLayout.showWithCancel("提示", "从SD卡恢复备份成功", "好");
    }
    catch (IOException e)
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
