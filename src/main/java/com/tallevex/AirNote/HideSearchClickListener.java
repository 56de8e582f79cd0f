package com.tallevex.AirNote;

import android.view.View;

final class HideSearchClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  HideSearchClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.hideSearch();
  }
}
