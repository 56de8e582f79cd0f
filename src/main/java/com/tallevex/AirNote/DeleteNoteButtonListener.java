package com.tallevex.AirNote;

import android.view.View;

final class DeleteNoteButtonListener implements View.OnClickListener
{
  final NoteListAdapter adapter;
  private final Long noteId;
  
  DeleteNoteButtonListener(NoteListAdapter paramNoteListAdapter, Long paramLong)
  {
    adapter = paramNoteListAdapter;
    noteId = paramLong;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    adapter.activity.lastSelected = -2;
    adapter.activity.dbHelper.deleteRows("notes", "id=" + noteId);
    adapter.activity.loadNotes();
  }
}
