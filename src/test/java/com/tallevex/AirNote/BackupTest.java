/*
 * Robolectric tests of the notes database's backup copy on external storage. They cover writing it
 * when the list screen exits, importing a copy from DatabaseHelper's import path when the database
 * is new, and offering restore on first run. They also cover the settings pages for manual backup
 * and restore. makeBackup builds a version-1 notes database with SQLiteDatabase directly, so the
 * app reads a file it did not write itself. removeBackups deletes both backup files after each
 * test.
 */
package com.tallevex.AirNote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Backups on exit, on a new database, on first run, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * The file the app's backup is expected at; tests compare it with local.db and delete it
	 * afterwards.
	 */
	private static File backup() {
		return new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/db.bak");
	}

	/** The path DatabaseHelper fixed when its class was loaded, possibly in an earlier test. */
	private static File importPath() throws Exception {
		// Reads the static backupPath by reflection; get(null) works only because the field is
		// static, and renaming it in DatabaseHelper breaks every test here.
		Field field = DatabaseHelper.class.getDeclaredField("backupPath");
		field.setAccessible(true);
		return new File((String) field.get(null));
	}

	private static void makeBackup(File file, String... texts) {
		file.getParentFile().mkdirs();
		// openOrCreateDatabase needs the parent directory made above; version 1 and these three
		// columns are the layout the import tests rely on.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.setVersion(1);
		db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, create_date INTEGER)");
		for (String text : texts) {
			ContentValues values = new ContentValues();
			values.put("text", text);
			// Each row is dated now, which the list shows as 1分钟前, as newDatabaseImportsBackup
			// checks.
			values.put("create_date", System.currentTimeMillis());
			db.insert("notes", null, values);
		}
		db.close();
	}

	@After
	public void removeBackups() throws Exception {
		// Runs after each test, so a backup left by one test is never imported or restored by the
		// next.
		backup().delete();
		importPath().delete();
	}

	@Test
	public void backKeyOnListBacksUpBeforeExit() throws Exception {
		MainActivity activity = Host.main("saved on exit");
		SecurityManager previous = System.getSecurityManager();
		// checkExit throws, turning the app's System.exit into a catchable exception; the empty
		// checkPermission overrides let everything else proceed. The finally puts the previous
		// manager back so later tests are unaffected.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
			@Override public void checkPermission(Permission permission) { }
			@Override public void checkPermission(Permission permission, Object context) { }
		});
		try {
			Host.key(activity, KeyEvent.KEYCODE_BACK);
			// Reached only if the back key returned without calling System.exit.
			fail("the app should end its process");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// Byte-for-byte equality shows the backup is a straight copy of local.db, written before
		// the exit was attempted.
		assertArrayEquals(Files.readAllBytes(activity.getDatabasePath("local.db").toPath()), Files.readAllBytes(backup().toPath()));
	}

	@Test
	public void newDatabaseImportsBackup() throws Exception {
		// The backup is placed where DatabaseHelper imports from, before MainActivity first
		// creates its database.
		makeBackup(importPath(), "from backup");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(importPath().getPath(), null, 0);
		ContentValues values = new ContentValues();
		values.put("text", "dated as text");
		// This row's create_date is a formatted string three hours old instead of milliseconds; it
		// still lists as 3小时前, so the app reads both forms.
		values.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - 3 * 3600 * 1000L));
		db.insert("notes", null, values);
		db.close();
		MainActivity activity = Host.launchMain().get();
		assertEquals(2, activity.displayedNotes.size());
		// Host.text gives one line per visible TextView, so each row contributes its title and
		// then its relative date.
		assertEquals("from backup\n1分钟前\ndated as text\n3小时前\n", Host.text(activity.findViewById(R.id.listNotes)));
	}

	@Test
	public void firstRunOffersRestore() {
		// One seeded note plus a two-note backup: two rows after restoring shows the restore
		// replaces the notes rather than adding to them.
		Host.seed("current");
		makeBackup(backup(), "restored one", "restored two");
		MainActivity activity = Host.mainBehindTrial();
		// The first-run help overlay is tapped away before the restore dialog is read.
		Host.click(activity.helpPopup.getContentView());
		assertTrue(Host.dialog(activity.screenLayout).startsWith("恢复数据"));
		Host.clickDialogButton(activity.screenLayout, "是的");
		assertEquals(2, activity.displayedNotes.size());
		assertTrue(Host.dialog(activity.screenLayout).contains("从SD卡恢复备份成功"));
	}

	@Test
	public void settingsBackupImportVersionAndClose() {
		ActivityController<MainActivity> main = Host.launchMain();
		Host.introResult(main.get(), 7);
		Host.click(main.get().helpPopup.getContentView());
		Host.seed("kept");
		// Notes seeded after launch reach displayedNotes only after loadNotes.
		main.get().loadNotes();
		Host.click(main.get().findViewById(R.id.btnSettings));
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Activation and name are stored before SettingsActivity starts, so its activation line
		// shows the licensee.
		main.get().getSharedPreferences("preference", 0).edit().putString("activation", "ABCD1234EFGH5678").putString("name", "Li Lei").commit();
		SettingsActivity settings = Host.start(SettingsActivity.class, intent).get();
		assertEquals("版本:  1.0", ((TextView) settings.findViewById(R.id.txtAppVersion)).getText().toString());
		assertEquals("已激活，授权给：Li Lei", ((TextView) settings.findViewById(R.id.txtActivation)).getText().toString());
		TextView last = (TextView) settings.findViewById(R.id.txtLastSDBackup);
		// No backup exists yet in this test, so the last-backup line shows its empty text.
		assertEquals("暂无", last.getText().toString());
		ViewFlipper pages = (ViewFlipper) settings.findViewById(R.id.flipMainSettings);

		// flipMainSettings pages: 0 main, 1 SD backup, 2 import. Restoring with no backup file
		// reports it missing, and btnBack2 returns to page 0.
		Host.click(settings.findViewById(R.id.btnImport));
		assertEquals(2, pages.getDisplayedChild());
		Host.click(settings.findViewById(R.id.btnRestoreFromSD));
		assertTrue(Host.dialog(settings.popup).contains("找不到备份文件"));
		Host.click(settings.findViewById(R.id.btnBack2));
		assertEquals(0, pages.getDisplayedChild());

		Host.click(settings.findViewById(R.id.btnSDBackup));
		assertEquals(1, pages.getDisplayedChild());
		ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggleAutoSDBackup);
		// Auto backup starts checked; one click stores autoSDBackup as false.
		assertTrue(toggle.isChecked());
		Host.click(toggle);
		assertEquals(false, settings.preferences.getBoolean("autoSDBackup", true));
		Host.click(settings.findViewById(R.id.btnBackupToSD));
		assertTrue(backup().exists());
		assertTrue(Host.dialog(settings.popup).contains("备份到SD卡成功"));
		// The last-backup time shows month, day and hours:minutes.
		assertTrue(last.getText().toString().matches("\\d+月\\d+日 \\d\\d:\\d\\d"));
		// Back on a sub-page returns to page 0 instead of finishing the activity.
		Host.key(settings, KeyEvent.KEYCODE_BACK);
		assertEquals(0, pages.getDisplayedChild());

		// The note added after the backup must vanish: after the restore and a pause and resume of
		// MainActivity, only the backed-up note is displayed.
		Host.seed("added after the backup");
		Host.click(settings.findViewById(R.id.btnImport));
		Host.click(settings.findViewById(R.id.btnRestoreFromSD));
		assertTrue(Host.dialog(settings.popup).contains("从SD卡恢复备份成功"));
		Host.click(settings.findViewById(R.id.btnCloseSettings));
		assertTrue(settings.isFinishing());
		main.pause().resume();
		assertEquals(1, main.get().displayedNotes.size());

		// The menu key opens settings; back on its main page finishes it.
		Host.key(main.get(), KeyEvent.KEYCODE_MENU);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		SettingsActivity again = Host.start(SettingsActivity.class, null).get();
		Host.key(again, KeyEvent.KEYCODE_BACK);
		assertTrue(again.isFinishing());
	}
}
