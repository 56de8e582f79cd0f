/*
 * Tests the note share panel and the intents its SMS, mail and microblog buttons start. Each test
 * goes through share(), which opens a note in MainActivity, taps the share button and clears
 * earlier intents, so started() returns only what the pressed button launched. Packages added with
 * install() decide which app a button targets. With checkActivities(true), a direct launch to an
 * app that cannot be resolved fails, the app shows a "not found" dialog, and chooseManually()
 * takes the manual route to a chooser.
 */
package com.tallevex.AirNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The share panel and its microblog, SMS and mail buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static ShadowPackageManager packages() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// Registering the package lets queries through the application's package manager report it
		// as installed.
		packages().installPackage(info);
	}

	/** Opens the note in the editor and the share panel over it. */
	private static MainActivity share(String note) {
		MainActivity activity = Host.main(note);
		Host.open(activity, 0);
		Host.click(activity.findViewById(R.id.btnShare));
		// The panel window is looked up by its SMS button label, so a non-null result shows the
		// click opened it.
		assertNotNull(Host.window("短信分享"));
		// Drops intents fired while opening, so the next started() call yields the one the pressed
		// button starts.
		shadowOf(activity).clearNextStartedActivities();
		return activity;
	}

	private static void press(String label) {
		Host.click(Host.find(Host.window("短信分享"), label));
	}

	private static Intent started(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void chooseManually(MainActivity activity) {
		assertTrue(Host.dialog(activity.screenLayout).startsWith("找不到应用"));
		// Resolution checks are switched off again so the chooser intent can start and be
		// recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		Host.clickDialogButton(activity.screenLayout, "手动选择");
		Intent chooser = started(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The wrapped intent has no component, so the chooser offers every matching app rather
		// than one fixed package.
		assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent());
	}

	@Test
	public void panelOpensAndCancelSlidesItAway() {
		share("note");
		press("取消");
		assertNull(Host.window("短信分享"));
	}

	@Test
	public void smsGoesToMessagingElseChooser() {
		MainActivity activity = share("a\n\n  b");
		press("短信分享");
		Intent sms = started(activity);
		assertEquals("com.android.mms", sms.getComponent().getPackageName());
		// The blank line and leading spaces in "a\n\n  b" collapse to one space, giving "a b"
		// before the suffix.
		assertEquals("a b－分享自灵感记事本", sms.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press("短信分享");
		chooseManually(activity);
	}

	@Test
	public void mailSplitsSubjectAndOffersChooser() {
		install("com.google.android.gm");
		MainActivity activity = share("Hi\nbody");
		press("邮件分享");
		Intent mail = started(activity);
		assertEquals("com.google.android.gm.ComposeActivityGmail", mail.getComponent().getClassName());
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// "Hi\nbody" splits at the first newline: "Hi" is the subject, and the body is "body", a
		// blank line, a fixed footer and a link.
		assertEquals("body\n\n分享灵感笔记\nhttp://notes.example/note", mail.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press("邮件分享");
		chooseManually(activity);
	}

	@Test
	public void microblogPicksTheInstalledAppOrAsks() {
		install("com.sina.weibo");
		MainActivity activity = share("micro\nblog");
		press("分享到微博");
		Intent sina = started(activity);
		assertEquals("com.sina.weibo.EditActivity", sina.getComponent().getClassName());
		assertEquals("micro blog－分享自灵感笔记", sina.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press("分享到微博");
		chooseManually(activity);
		install("com.tencent.WBlog");
		press("分享到微博");
		String dialog = Host.dialog(activity.screenLayout);
		assertTrue(dialog.startsWith("选择微博"));
		// With both microblog packages installed, a dialog lists both entries in this order
		// instead of launching one.
		assertTrue(dialog.contains("分享到腾讯微博\n分享到新浪微博"));
	}

	@Test
	public void longTextsAreCutAndLongTitlesKeptInTheBody() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 60; i++) text.append("x");
		String title = text.toString();
		// The text is now 60 x's followed by 140 y's, 200 characters on a single line.
		for (int i = 0; i < 140; i++) text.append("y");
		install("com.sina.weibo");
		install("com.google.android.gm");
		MainActivity activity = share(text.toString());
		press("分享到微博");
		// The microblog text is cut to its first 131 characters before the suffix is appended.
		assertEquals(text.substring(0, 131) + "－分享自灵感笔记", started(activity).getStringExtra(Intent.EXTRA_TEXT));
		press("邮件分享");
		Intent mail = started(activity);
		// For this long single line, the subject stays empty and the body begins with the whole
		// line, x's then y's.
		assertEquals("", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "yyy"));
	}
}
