/*
 * Runs after every change in the search box. It switches the blank-search hint and the clear
 * button between shown and hidden, then filters the notes with the trimmed query.
 */
package com.tallevex.AirNote;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

final class SearchTextWatcher implements TextWatcher
{
  final MainActivity activity;
  private final ImageButton clearButton;
  
  SearchTextWatcher(MainActivity activity, ImageButton clearButton)
  {
    this.activity = activity;
    this.clearButton = clearButton;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    TextView txtSearchBlank = (TextView)activity.findViewById(R.id.txtSearchBlank);
    // Empty text shows the hint and hides the clear button. Any text, even only spaces, does the
    // reverse.
    if (TextUtils.isEmpty(s))
    {
      txtSearchBlank.setVisibility(View.VISIBLE);
      clearButton.setVisibility(View.GONE);
    }
    else
    {
      txtSearchBlank.setVisibility(View.GONE);
      clearButton.setVisibility(View.VISIBLE);
    }
    // The query is trimmed, so input of only spaces filters with an empty string even though the
    // clear button is visible.
    activity.filterNotes(s.toString().trim());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
