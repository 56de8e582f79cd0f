/*
 * Click handler that calls finish() on the settings activity it holds, closing that screen.
 */
package com.tallevex.AirNote;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
  final SettingsActivity activity;
  
  FinishActivityClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.finish();
  }
}
