package com.tallevex.AirNote;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SettingsBackClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.handleBack();
  }
}
