package com.tallevex.AirNote;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final EditText editText;
  
  ClearTextClickListener(MainActivity paramMainActivity, EditText paramEditText)
  {
    activity = paramMainActivity;
    editText = paramEditText;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    editText.setText("");
  }
}
