package com.tallevex.AirNote;

import android.view.View;

final class CheckUpdateClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  CheckUpdateClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.handleBack();
  }
}
