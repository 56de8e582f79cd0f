package com.tallevex.AirNote;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.TextView;

final class SearchTextWatcher implements TextWatcher
{
  final MainActivity activity;
  private final ImageButton clearButton;
  
  SearchTextWatcher(MainActivity paramMainActivity, ImageButton paramImageButton)
  {
    activity = paramMainActivity;
    clearButton = paramImageButton;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    TextView localTextView = (TextView)activity.findViewById(R.id.txtSearchBlank);
    if (TextUtils.isEmpty(paramEditable))
    {
      localTextView.setVisibility(0);
      clearButton.setVisibility(8);
    }
    else
    {
      localTextView.setVisibility(8);
      clearButton.setVisibility(0);
    }
    activity.filterNotes(paramEditable.toString().trim());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
}
