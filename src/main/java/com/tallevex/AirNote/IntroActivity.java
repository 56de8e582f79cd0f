/*
 * Entry screen that asks for confirmation before leaving on Back. The dialog presenter and the
 * listeners on the license text and the start button are set up on the first window focus change.
 * StartClickListener and CancelCallable reach back into this activity's popup and preferences
 * fields.
 */
package com.tallevex.AirNote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class IntroActivity extends Activity {
	DialogPresenter popup;
	SharedPreferences preferences;
	private boolean needsLayout = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    getWindow().setWindowAnimations(R.style.popup);
        setContentView(R.layout.intro);
        // Same preferences file as the activation and settings screens, so values
        // InitResultHandler writes here are later read by SettingsActivity.
        preferences = getSharedPreferences("preference", 0);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (!popup.isShowing()) {
    			DialogButtons buttons = new DialogButtons();
    			buttons.add("是的", new CancelCallable(this));
    			popup.showWithButtons("确认", "你真的要退出吗？", buttons, "取消");
    		}
    	}
    	// Super is never called, so Back never closes this screen by itself; it closes through the
    	// confirmation's CancelCallable.
    	return false;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if (needsLayout) {
	        DisplayMetrics dm = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(dm);	        
	        Rect rect = new Rect();
	        Window window = getWindow();
	        window.getDecorView().getWindowVisibleDisplayFrame(rect);
	        popup = new DialogPresenter(this, findViewById(R.id.layoutIntro), dm.widthPixels, dm.heightPixels, rect.top);

	        // StartClickListener uses popup, so the listeners are attached only after popup is
	        // assigned above.
	        final TextView txtLicense = (TextView)findViewById(R.id.txtLicense);
	        txtLicense.setOnClickListener(new LicenseClickListener(this));
	        final Button btnStart = (Button)findViewById(R.id.btnStart);
	        btnStart.setOnClickListener(new StartClickListener(this));
	        needsLayout = false;
    	}
    }
}
