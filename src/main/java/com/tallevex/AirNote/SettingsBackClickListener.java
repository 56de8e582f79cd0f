/*
 * On click, hands control to SettingsActivity.handleBack, so this view acts as the settings back
 * action.
 */
package com.tallevex.AirNote;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  SettingsBackClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.handleBack();
  }
}
