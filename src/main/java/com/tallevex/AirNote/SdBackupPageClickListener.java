package com.tallevex.AirNote;

import android.view.View;

final class SdBackupPageClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SdBackupPageClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.flipSettings(1);
  }
}
