/*
 * Restores the notes database by copying the external-storage backup over the app's "local.db"
 * file. The outcome is shown in a dialog: success, no backup found, or an IOException passed to
 * showError.
 */
package com.tallevex.AirNote;

import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class RestoreBackupListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	RestoreBackupListener(SettingsActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
    	File db = activity.getDatabasePath("local.db");
    	File backup = new File(Environment.getExternalStorageDirectory().getPath()+"/AirNote/db.bak");
    	try {
    		if (backup.exists()) {
	    		// The backup path matches DatabaseHelper's, and the copy replaces the database
	    		// file byte for byte.
	    		FileCopier.copyFile(backup, db);
		    	activity.popup.showWithCancel("提示","从SD卡恢复备份成功","好");
	    	}
	    	else {
	    		activity.popup.showWithCancel("提示","找不到备份文件","好");
	    	}
	    } catch (IOException e) {
	    	activity.showError(e);
	    }
    }
}
