/*
 * Adapter for the note list. SimpleAdapter binds each row from the given data, then getView sets
 * the title color and attaches the row's delete button to the note id taken from displayedNotes at
 * the same position.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class NoteListAdapter extends SimpleAdapter implements Filterable
{
  final MainActivity activity;
  
  public NoteListAdapter(MainActivity activity, Context context, List data, String[] from, int[] to)
  {
    super(context, data, R.layout.list_item, from, to);
    this.activity = activity;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = super.getView(position, convertView, parent);
    TextView txtItemTitle = (TextView)view.findViewById(R.id.txtItemTitle);
    // The row is read from displayedNotes, not from the adapter's own data list, so both must keep
    // the same order and size or the button deletes the wrong note.
    HashMap row = (HashMap)activity.displayedNotes.get(position);
    Long noteId = (Long)row.get("id");
    // Notes without text get a different title color
    if (TextUtils.isEmpty(row.get("text").toString())) {
      txtItemTitle.setTextColor(0xFFC79D5B);
    } else {
      txtItemTitle.setTextColor(0xFF97502D);
    }
    // Every bind, including one on a recycled view, shows the right-hand layout and hides the
    // delete button again.
    view.findViewById(R.id.layoutItemRight).setVisibility(View.VISIBLE);
    Button btnSlipDelete = (Button)view.findViewById(R.id.btnSlipDelete);
    btnSlipDelete.setVisibility(View.GONE);
    // A fresh listener is attached on each bind, so a recycled view deletes the note now at this
    // position.
    btnSlipDelete.setOnClickListener(new DeleteNoteButtonListener(this, noteId));
    return view;
  }
}
