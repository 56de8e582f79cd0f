package com.tallevex.AirNote;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener
{
  final MainActivity activity;
  
  EnterKeyListener(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 66) {
      activity.hideKeyboard();
    }
    return false;
  }
}
