/*
 * Settings screen built around two ViewFlippers, an options pane and its caption bar, which are
 * always moved to the same page together. onCreate wires the back, close, backup, import, restore,
 * auto-backup and update controls to helper listeners. It also shows the app version and, when a
 * 16-character activation is stored, the name it was granted to. Screen metrics, the dialog
 * presenter, the last SD backup time and the auto-backup toggle are set up on the first window
 * focus change. checkUpdate posts to the update service and hands the reply to
 * UpdateCheckCallback.
 */
package com.tallevex.AirNote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsActivity extends Activity {
	DialogPresenter popup;
	SharedPreferences preferences;
    /**
     * Screen size in pixels and the visible frame's top, cached on the first focus change and zero
     * until then.
     */
    private int screenWidth;
    private int screenHeight;
    private int contentTop;
    /**
     * Back is ignored while this popup is showing; a null popup counts as not showing.
     */
    private PopupWindow optionsPopup;
	private boolean needsLayout = true;
	/**
	 * While true, onKeyDown ignores Back.
	 */
	private boolean busy = false;
	int lastRootInvisibleHeight = 0;
	
	/**
	 * Back from page 0 closes the screen; from any other page both flippers return to page 0 with
	 * the reverse animations.
	 */
	final void handleBack() {
		ViewFlipper mainFlipper = (ViewFlipper)findViewById(R.id.flipMainSettings);
    	switch (mainFlipper.getDisplayedChild()) {
    	case 0:
    		finish();
    		break;
    	default:
			ViewFlipper optionsFlipper = (ViewFlipper)findViewById(R.id.flipMainSettings);
			ViewFlipper backUpFlipper = (ViewFlipper)findViewById(R.id.flipCaptionSettings);
    		optionsFlipper.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
    		optionsFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    		backUpFlipper.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
    		backUpFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    		optionsFlipper.setDisplayedChild(0);
    		backUpFlipper.setDisplayedChild(0);
    	}		
	}
	
	// 两个翻页器同时向前翻到指定页
	final void flipSettings(int child) {
		// Both flippers get the same forward animations and child index so the caption and the
		// options stay on matching pages; for example, flipSettings(1) shows page 1 in each.
		ViewFlipper optionsFlipper = (ViewFlipper)findViewById(R.id.flipMainSettings);
		ViewFlipper backUpFlipper = (ViewFlipper)findViewById(R.id.flipCaptionSettings);
		optionsFlipper.setInAnimation(getApplicationContext(), R.anim.flip_right_in);
		optionsFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_left_out);
		backUpFlipper.setInAnimation(getApplicationContext(), R.anim.flip_right_in);
		backUpFlipper.setOutAnimation(getApplicationContext(), R.anim.flip_left_out);
		optionsFlipper.setDisplayedChild(child);
		backUpFlipper.setDisplayedChild(child);
	}
	
	/**
	 * Shows the exception's message in an error popup and prints its stack trace.
	 */
	final void showError(Exception e) {
		popup.showWithCancel("错误", "发生未知错误：\n" + e.getMessage(), "好");
		e.printStackTrace();
	}
	
	final void refreshBackupTime() {
		// 获取最后sdcard备份文件的时间
		final TextView txtLastSDBackup = (TextView)findViewById(R.id.txtLastSDBackup);
		// The modification time of the backup file in external storage is shown as the last backup
		// time, formatted as month, day and 24-hour time.
		String strFilePath = Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak";
		File file = new File(strFilePath);
		if (file.exists()) {
			Date lastDate = new Date(file.lastModified());
			txtLastSDBackup.setText(new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(lastDate));
		} else {
			// With no backup file, the label shows the unavailable string instead.
			txtLastSDBackup.setText(R.string.unavailable);
		}
	}
	
	// 向服务器查询更新
	final void checkUpdate() {
		// The request carries only the URL and no form fields; the reply arrives asynchronously in
		// UpdateCheckCallback.
		JsonPostTask jsonPostTask = new JsonPostTask(this);
		jsonPostTask.setListener(new UpdateCheckCallback(this));
		jsonPostTask.execute("http://update.memopad.example/note.php");
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    getWindow().setWindowAnimations(R.style.popup);
        setContentView(R.layout.settings);
        
        // 取得设置
        preferences = getSharedPreferences("preference", MODE_PRIVATE);
        // 设置按键事件
        SettingsBackClickListener backClickListener = new SettingsBackClickListener(this);
        final Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(backClickListener);
        final Button btnBack2 = (Button)findViewById(R.id.btnBack2);
        btnBack2.setOnClickListener(backClickListener);
        final Button btnCloseSettings = (Button)findViewById(R.id.btnCloseSettings);
        btnCloseSettings.setOnClickListener(new FinishActivityClickListener(this));
        final FrameLayout btnSDBackup = (FrameLayout)findViewById(R.id.btnSDBackup);
        btnSDBackup.setOnClickListener(new SdBackupPageClickListener(this));
        final FrameLayout btnImport = (FrameLayout)findViewById(R.id.btnImport);
        btnImport.setOnClickListener(new ImportPageClickListener(this));
        final ToggleButton toggleAutoSDBackup = (ToggleButton)findViewById(R.id.toggleAutoSDBackup);
        toggleAutoSDBackup.setOnCheckedChangeListener(new AutoSdBackupCheckListener(this));
        final Button btnBackupToSD = (Button)findViewById(R.id.btnBackupToSD);
        btnBackupToSD.setOnClickListener(new BackupToSdClickListener(this));
        final Button btnRestoreFromSD = (Button)findViewById(R.id.btnRestoreFromSD);
        btnRestoreFromSD.setOnClickListener(new RestoreBackupListener(this));
        // 取得版本信息
        String versionName = " ";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName += pi.versionName;
		} catch (Exception e) {
			showError(e);
		}
		final TextView txtAppVersion = (TextView)findViewById(R.id.txtAppVersion);
		txtAppVersion.setText("版本: " + versionName);
        // 授权信息
		final TextView txtActivation = (TextView)findViewById(R.id.txtActivation);
		String activation = preferences.getString("activation", "");
		// Only an activation of exactly 16 characters counts; otherwise the label keeps its text
		// from the layout.
		if (activation.length() == 16) {
			String name = preferences.getString("name", "");
			txtActivation.setText("已激活，授权给：" + name);
		}
		// 升级按钮
		final FrameLayout btnUpdate = (FrameLayout)findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new CheckUpdateListener(this));
		
		// 布局变化的侦听器        
        final View layoutSettings = findViewById(R.id.layoutSettings);        
        // Called on each global layout pass of the settings root view.
        layoutSettings.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, layoutSettings));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back acts only when no options popup is showing and no operation is busy; Back never
    		// reaches super, while other keys get the default handling.
    		if ((optionsPopup == null || !optionsPopup.isShowing()) && (!busy)) {
    			handleBack();
    		}
    		return false;
    	} else return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// 第一次获得焦点时
    	if (needsLayout) {
	        DisplayMetrics dm = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        screenWidth = dm.widthPixels;
	        screenHeight = dm.heightPixels;
	        Rect rect = new Rect();
	        Window window = getWindow();
	        window.getDecorView().getWindowVisibleDisplayFrame(rect);
	        contentTop = rect.top;
	        popup = new DialogPresenter(this, findViewById(R.id.layoutSettings), screenWidth, screenHeight, contentTop);
	        refreshBackupTime();
	        // 检查自动备份sdcard
	        final ToggleButton toggleAutoSDBackup = (ToggleButton)findViewById(R.id.toggleAutoSDBackup);
	        // Auto SD backup defaults to on when the preference was never saved; setChecked fires
	        // AutoSdBackupCheckListener if this changes the toggle's state.
	        toggleAutoSDBackup.setChecked(preferences.getBoolean("autoSDBackup", true));
	        needsLayout = false;
    	}
    } 
}
