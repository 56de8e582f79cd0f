/*
 * Shows a two-page activation screen inside a ViewFlipper. The first page has activate and
 * purchase buttons, and the second has four code fields and an activate button. Clicks and text
 * changes are handed to small listener objects, each given this activity and the views it needs.
 * The dialog presenter used by onKeyDown is built in onWindowFocusChanged, not in onCreate.
 */
package com.tallevex.AirNote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

public class ActivationActivity extends Activity {
	/**
	 * Dialog helper shared with the listener objects; stays null until the first
	 * onWindowFocusChanged call assigns it.
	 */
	DialogPresenter popup;
	SharedPreferences preferences;	

	/**
	 * Cleared after the first focus change, so the presenter is built once and not on every later
	 * gain or loss of focus.
	 */
	private boolean needsLayout = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    getWindow().setWindowAnimations(R.style.popup);
        setContentView(R.layout.avtivation);
        // Mode 0 is private mode, and the file name matches the one the intro and settings screens
        // open, so all three share these values.
        preferences = getSharedPreferences("preference", 0);
        // 界面
        final ViewFlipper topFlipper = (ViewFlipper)findViewById(R.id.flipExpire);       
        final Button btnGoActivate = (Button)findViewById(R.id.btnGoActivate);
        btnGoActivate.setOnClickListener(new ActivationFlipListener(this, topFlipper));
        final Button btnGoPurchase = (Button)findViewById(R.id.btnGoPurchase);
        btnGoPurchase.setOnClickListener(new ShowSecondPageListener(this, topFlipper));
        final Button btnActivateBack = (Button)findViewById(R.id.btnActivateBack);
        btnActivateBack.setOnClickListener(new ShowFirstPageListener(this, topFlipper));
        final Button btnPurchaseBack = (Button)findViewById(R.id.btnPurchaseBack);
        btnPurchaseBack.setOnClickListener(new ReturnToFirstPageListener(this, topFlipper));
        // 第二面控件
        final EditText editCode1 = (EditText)findViewById(R.id.editCode1);
        final EditText editCode2 = (EditText)findViewById(R.id.editCode2);
        final EditText editCode3 = (EditText)findViewById(R.id.editCode3);
        final EditText editCode4 = (EditText)findViewById(R.id.editCode4);
        final Button btnActivate = (Button)findViewById(R.id.btnActivate);
        // AllCaps turns lower-case letters to capitals as they are typed or pasted, so each code
        // field holds upper-case text only.
        editCode1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        editCode2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        editCode3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        editCode4.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Each of the first three watchers is given the field after its own; the fourth field's
        // watcher gets the first three, and the activate listener gets all four.
        editCode1.addTextChangedListener(new FirstCodeFieldWatcher(this, editCode2));
        editCode2.addTextChangedListener(new SecondCodeFieldWatcher(this, editCode3));
        editCode3.addTextChangedListener(new ThirdCodeFieldWatcher(this, editCode4));
        editCode4.addTextChangedListener(new AllCodeFieldsWatcher(this, editCode1, editCode2, editCode3));
        btnActivate.setOnClickListener(new ActivateClickListener(this, editCode1, editCode2, editCode3, editCode4));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// On page 0, Back asks for confirmation unless a popup is already showing; on any other
    	// page it returns to page 0 with the reverse, left-in and right-out, animations.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		final ViewFlipper topFlipper = (ViewFlipper)findViewById(R.id.flipExpire);
    		int flipChildID=topFlipper.getDisplayedChild();    		
    		if (flipChildID == 0) {	// 当前在第一层界面
    			if (!popup.isShowing()) {
    				DialogButtons buttons = new DialogButtons();
    				buttons.add("是的", new ActivationCancelCallable(this));
    				popup.showWithButtons("确认", "你真的要退出吗？", buttons, "取消");
    			}
    		} else {	// 在第二层界面
    			topFlipper.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
    			topFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    			topFlipper.setDisplayedChild(0);
    		}
    	}
    	// Super is never called here, so the activity's default key handling is bypassed for every
    	// key, Back included.
    	return false;
    }    
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Screen size in pixels and rect.top, the top edge of the window's visible display frame,
    	// are read once the window has focus and passed to the presenter.
    	if (needsLayout) {
	        DisplayMetrics dm = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(dm);	        
	        Rect rect = new Rect();
	        Window window = getWindow();
	        window.getDecorView().getWindowVisibleDisplayFrame(rect);
	        popup = new DialogPresenter(this, findViewById(R.id.layoutActivation), dm.widthPixels, dm.heightPixels, rect.top);
	        needsLayout = false;
    	}
    }
}
