package com.tallevex.AirNote;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoSdBackupCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SettingsActivity activity;
  
  AutoSdBackupCheckListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = activity.preferences.edit();
    if (paramBoolean) {
      localEditor.putBoolean("autoSDBackup", true);
    } else {
      localEditor.putBoolean("autoSDBackup", false);
    }
    localEditor.commit();
  }
}
