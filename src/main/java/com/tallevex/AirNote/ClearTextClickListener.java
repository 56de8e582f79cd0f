/*
 * Click handler that empties the EditText it was given by setting its text to the empty string.
 * Focus and the keyboard are left as they are.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final EditText editText;
  
  ClearTextClickListener(MainActivity activity, EditText editText)
  {
    this.activity = activity;
    this.editText = editText;
  }
  
  @Override
  public final void onClick(View v)
  {
    editText.setText("");
  }
}
