/*
 * Delete button on a list row. It deletes the notes row whose id was captured when the row view
 * was bound, resets lastSelected to -2 and reloads the notes.
 */
package com.tallevex.AirNote;

import android.view.View;

final class DeleteNoteButtonListener implements View.OnClickListener
{
  final NoteListAdapter adapter;
  private final Long noteId;
  
  DeleteNoteButtonListener(NoteListAdapter adapter, Long noteId)
  {
    this.adapter = adapter;
    this.noteId = noteId;
  }
  
  @Override
  public final void onClick(View v)
  {
    adapter.activity.lastSelected = -2;
    adapter.activity.dbHelper.deleteRows("notes", "id=" + noteId);
    adapter.activity.loadNotes();
  }
}
