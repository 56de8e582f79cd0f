package com.tallevex.AirNote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class NoteListAdapter extends SimpleAdapter implements Filterable
{
  final MainActivity activity;
  
  public NoteListAdapter(MainActivity paramMainActivity, Context paramContext, List paramList, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super(paramContext, paramList, R.layout.list_item, paramArrayOfString, paramArrayOfInt);
    activity = paramMainActivity;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = super.getView(paramInt, paramView, paramViewGroup);
    TextView localTextView = (TextView)localView.findViewById(R.id.txtItemTitle);
    HashMap localHashMap = (HashMap)activity.displayedNotes.get(paramInt);
    Long localLong = (Long)localHashMap.get("id");
    localHashMap.get("datetime");
    // Notes without text get a different title color
    if (TextUtils.isEmpty(localHashMap.get("text").toString())) {
      localTextView.setTextColor(-3695269);
    } else {
      localTextView.setTextColor(-6860755);
    }
    ((LinearLayout)localView.findViewById(R.id.layoutItemRight)).setVisibility(0);
    Button localButton = (Button)localView.findViewById(R.id.btnSlipDelete);
    localButton.setVisibility(8);
    localButton.setOnClickListener(new DeleteNoteButtonListener(this, localLong));
    return localView;
  }
}
