/*
 * Stores the state of the automatic SD backup switch under "autoSDBackup" each time it is toggled.
 * Both branches write the new checked state, and commit() saves it synchronously.
 */
package com.tallevex.AirNote;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoSdBackupCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;
  
  AutoSdBackupCheckListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SharedPreferences.Editor editor = activity.preferences.edit();
    if (isChecked) {
      editor.putBoolean("autoSDBackup", true);
    } else {
      editor.putBoolean("autoSDBackup", false);
    }
    editor.commit();
  }
}
