package com.tallevex.AirNote;

import android.view.View;

final class SettingsOptionOneClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SettingsOptionOneClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.flipSettings(1);
  }
}
