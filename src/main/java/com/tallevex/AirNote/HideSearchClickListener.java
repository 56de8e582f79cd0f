/*
 * On click, closes MainActivity's search bar through hideSearch.
 */
package com.tallevex.AirNote;

import android.view.View;

final class HideSearchClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  HideSearchClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.hideSearch();
  }
}
