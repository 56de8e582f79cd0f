/*
 * On click, asks SettingsActivity to show settings page 2 through flipSettings.
 */
package com.tallevex.AirNote;

import android.view.View;

final class ImportPageClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  ImportPageClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.flipSettings(2);
  }
}
