package com.tallevex.AirNote;

import android.view.View;

final class ImportPageClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  ImportPageClickListener(SettingsActivity paramSettingsActivity)
  {
    activity = paramSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.flipSettings(2);
  }
}
