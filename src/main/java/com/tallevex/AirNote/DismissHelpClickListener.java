package com.tallevex.AirNote;

import android.content.SharedPreferences;
import android.view.View;

final class DismissHelpClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final NoteText noteText;
  
  DismissHelpClickListener(MainActivity paramMainActivity, NoteText paramNoteText)
  {
    activity = paramMainActivity;
    noteText = paramNoteText;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SharedPreferences.Editor localEditor = activity.prefs.edit();
    localEditor.putBoolean("showHelpHint2", false);
    localEditor.commit();
    noteText.setFocusable(true);
    noteText.setFocusableInTouchMode(true);
    activity.helpPopup.dismiss();
  }
}
