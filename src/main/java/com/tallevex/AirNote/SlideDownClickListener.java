/*
 * Slides the given layout down by 130 dp over 300 ms and lets SlideDownAnimationListener dismiss
 * the popup at the end. It uses the same animation as DeleteNoteClickListener but deletes nothing.
 */
package com.tallevex.AirNote;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class SlideDownClickListener implements View.OnClickListener
{
  final MainActivity activity;
  private final LinearLayout layout;
  private final PopupWindow popup;
  
  SlideDownClickListener(MainActivity activity, LinearLayout layout, PopupWindow popup)
  {
    this.activity = activity;
    this.layout = layout;
    this.popup = popup;
  }
  
  @Override
  public final void onClick(View v)
  {
    TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, activity.dpToPx(130.0F));
    anim.setDuration(300L);
    anim.setFillEnabled(true);
    // Fill-after keeps the layout at its moved position until the popup is dismissed, instead of
    // snapping back.
    anim.setFillAfter(true);
    anim.setAnimationListener(new SlideDownAnimationListener(this, popup));
    layout.startAnimation(anim);
  }
}
