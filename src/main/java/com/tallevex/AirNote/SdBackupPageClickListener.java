/*
 * On click, asks SettingsActivity to show settings page 1 through flipSettings.
 */
package com.tallevex.AirNote;

import android.view.View;

final class SdBackupPageClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SdBackupPageClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.flipSettings(1);
  }
}
