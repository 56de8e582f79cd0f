/*
 * On click, asks MainActivity to create a note, passing true to createNote.
 */
package com.tallevex.AirNote;

import android.view.View;

final class NewNoteClickListener implements View.OnClickListener
{
  final MainActivity activity;
  
  NewNoteClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.createNote(true);
  }
}
