package com.tallevex.AirNote;

import android.view.View;

final class MainActivityClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  MainActivityClickListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.hideSearch();
  }
}
