/*
 * Makes the note text focusable again, including in touch mode. Only when the given text is null
 * or empty does it also request focus and open the keyboard, so a blank note can be typed at once.
 */
package com.tallevex.AirNote;

import android.text.TextUtils;

final class FocusNoteRunnable
  implements Runnable
{
  final MainActivity activity;
  private final NoteText noteText;
  private final String text;
  
  FocusNoteRunnable(MainActivity activity, NoteText noteText, String text)
  {
    this.activity = activity;
    this.noteText = noteText;
    this.text = text;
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
