/*
 * Hides the soft keyboard whenever the Enter key reports an event, for both key down and key up.
 * Returning false leaves the event unconsumed, so the view still handles it.
 */
package com.tallevex.AirNote;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener
{
  final MainActivity activity;
  
  EnterKeyListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      activity.hideKeyboard();
    }
    return false;
  }
}
