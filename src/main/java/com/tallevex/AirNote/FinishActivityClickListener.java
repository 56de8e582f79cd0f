package com.tallevex.AirNote;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  FinishActivityClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
