/*
 * Records false under showHelpHint2, makes the note text focusable again, including in touch mode,
 * and then dismisses the main activity's help popup.
 */
package com.tallevex.AirNote;

import android.content.SharedPreferences;
import android.view.View;

final class DismissHelpClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final NoteText noteText;
  
  DismissHelpClickListener(MainActivity activity, NoteText noteText)
  {
    this.activity = activity;
    this.noteText = noteText;
  }
  
  @Override
  public final void onClick(View v)
  {
    SharedPreferences.Editor editor = activity.prefs.edit();
    editor.putBoolean("showHelpHint2", false);
    editor.commit();
    noteText.setFocusable(true);
    noteText.setFocusableInTouchMode(true);
    activity.helpPopup.dismiss();
  }
}
