/*
 * Dismisses the given popup only when the slide-down animation has ended, so the popup closes
 * after its layout has finished moving. Repeat and start events are ignored.
 */
package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.widget.PopupWindow;

final class SlideDownAnimationListener implements Animation.AnimationListener
{
  final SlideDownClickListener clickListener;
  private final PopupWindow popup;
  
  SlideDownAnimationListener(SlideDownClickListener clickListener, PopupWindow popup)
  {
    this.clickListener = clickListener;
    this.popup = popup;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    popup.dismiss();
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {}
}
