package com.tallevex.AirNote;

import android.view.animation.Animation;
import android.widget.PopupWindow;

final class SlideDownAnimationListener implements Animation.AnimationListener
{
  final SlideDownClickListener clickListener;
  private final PopupWindow popup;
  
  SlideDownAnimationListener(SlideDownClickListener paramSlideDownClickListener, PopupWindow paramPopupWindow)
  {
    clickListener = paramSlideDownClickListener;
    popup = paramPopupWindow;
  }
  
  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    popup.dismiss();
  }
  
  @Override
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public final void onAnimationStart(Animation paramAnimation) {}
}
