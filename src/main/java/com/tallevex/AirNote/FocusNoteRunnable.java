package com.tallevex.AirNote;

import android.text.TextUtils;

final class FocusNoteRunnable
  implements Runnable
{
  final MainActivity activity;
  private final NoteText noteText;
  private final String text;
  
  FocusNoteRunnable(MainActivity paramMainActivity, NoteText paramNoteText, String paramString)
  {
    activity = paramMainActivity;
    noteText = paramNoteText;
    text = paramString;
  }
  
  @Override
  public final void run()
  {
    noteText.setFocusable(true);
    noteText.setFocusableInTouchMode(true);
    if (TextUtils.isEmpty(text))
    {
      noteText.requestFocus();
      activity.showKeyboard(noteText);
    }
  }
}
