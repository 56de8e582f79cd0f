/*
 * Shows one popup dialog at a time over an anchor view. The dialog has a title, text, an optional
 * row or column of buttons, an optional cancel button and a scale-in animation. All show methods
 * funnel into showDialog, which first dismisses any popup still open. The package-visible context
 * and popup fields are read by the listeners and runnables that close the dialog.
 */
package com.tallevex.AirNote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.Callable;

public final class DialogPresenter {
    Context context;
	private View anchor;
	private int width;
	private int height;
	private int offset;
	PopupWindow popup;
    
    public DialogPresenter(Context context, View anchor, int width, int height, int offset) {
    	this.context = context;
    	this.anchor = anchor;
    	this.width = width;
    	this.height = height;
    	this.offset = offset;
    }
    
    private void showDialog(String title, String text, DialogButtons buttons, String cancel, boolean loading) {
        View dialog = View.inflate(context, R.layout.dialog, null);
        if (popup != null) { popup.dismiss(); }
        // The popup is height minus offset tall and is placed offset pixels down. For example,
        // height 800 and offset 50 give a 750-pixel popup from y 50 to 800.
        popup = new PopupWindow(dialog, width, height-offset);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.fade);
        ((TextView)dialog.findViewById(R.id.txtDialogTitle)).setText(title);
        ((TextView)dialog.findViewById(R.id.txtDialogText)).setText(text);
        // buttons
        LinearLayout buttonGroup = (LinearLayout)dialog.findViewById(R.id.layoutDialogButtons);
        if (buttons != null) {
        	if (buttons.size()>1) {
        		buttonGroup.setOrientation(LinearLayout.VERTICAL);
        	}
        	else {
        		buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        	}
        	// Walking backwards and inserting each button at index 0 keeps the add order. For A,
        	// B, C the group becomes [C], then [B, C], then [A, B, C].
        	for (int i=buttons.size()-1; i>=0; i--) {
				Button btn = new Button(context);
				btn.setBackgroundResource(R.drawable.btn_dialog);
				btn.setTextSize(16);
				btn.setTextColor(0xFFFFFFFF);
				btn.setText(buttons.getLabel(i));
				Callable callback = buttons.getCallable(i);
				btn.setOnClickListener(new ButtonClickListener(this, callback));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				// Stacked buttons get a 7-pixel gap below, and a lone button gets a 7-pixel gap to
				// its right.
				if (buttons.size()>1) {
					lp.setMargins(0, 0, 0, 7);
				}
				else {
					lp.setMargins(0, 0, 7, 0);
				}
				buttonGroup.addView(btn,0,lp);
        	}
        }
        // cancel
        Button btnCancel = (Button)dialog.findViewById(R.id.btnDialogCancel);
		if (cancel == null) {
			btnCancel.setVisibility(View.GONE);
		}
		else {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(cancel);
		}
		// loading
        if (loading) {
        	// Only the cancel argument controls the cancel button. showMessage passes null for it
        	// and sets loading, so that dialog has no buttons at all.
        	buttonGroup.setVisibility(View.GONE);
        }
        else {
        	buttonGroup.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new CancelClickListener(this, dialog));
        popup.setOnDismissListener(new DialogDismissListener(this));
        // With NO_GRAVITY and x 0, the popup sits at the left edge of the anchor's window.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offset);
        // scale-in animation
		LinearLayout layoutDialog = (LinearLayout)dialog.findViewById(R.id.layoutDialog);
		ScaleAnimation anim = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.anim.overshoot_interpolator));
		anim.setDuration(300);
		anim.setFillEnabled(true);
		// Fill-after keeps the final scale of 1 once the 300 ms overshoot ends.
		anim.setFillAfter(true);
		layoutDialog.startAnimation(anim);
    }
    
    public final void dismiss() {
    	// Needs an earlier show call, because before one popup is null.
    	popup.dismiss();
    }

	public final void showMessage(String title, String text) {
		showDialog(title, text, null, null, true);
	}

	public final void showWithButtons(String title, String text, DialogButtons buttons, String cancel) {
		showDialog(title, text, buttons, cancel, false);
	}

	public final void showWithCancel(String title, String text, String cancel) {
		showDialog(title, text, null, cancel, false);
	}
	
	public final boolean isShowing() {
		// A null popup means nothing was shown yet, so it counts as not showing.
		return popup != null ? popup.isShowing() : false;
	}
}
