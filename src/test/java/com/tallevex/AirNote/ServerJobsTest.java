/*
 * Robolectric tests of the app's network and licensing paths against a local HttpServer from
 * MakerServerStub, started afresh for each test. They cover the update checks at startup and in
 * settings with the cached update file, and the intro and activation screens. They also cover the
 * removal of init and activation markers the app rejects, the periodic activation check, and
 * Base64Encoder. Requests finish off the main thread, so tests poll with Host.waitFor until a
 * dialog or file shows the result. A raw performClick is used where the in-progress dialog must be
 * read first.
 */
package com.tallevex.AirNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.MakerServerStub;

/** Against the stand-in for the maker's servers: update check, intro, activation, licence. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = MakerServerStub.start();
	}

	/**
	 * Clears stub.update.version, which the tests set to make the server offer version 2, so the
	 * next test starts without it.
	 */
	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("stub.update.version");
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0);
	}

	/**
	 * Files in the app's private cache directory, where the app keeps update, init and the
	 * activation marker.
	 */
	private static File cache(String name) {
		return new File(RuntimeEnvironment.getApplication().getDir("cache", 0), name);
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void updateCheckAtStart() throws Exception {
		// With version 2 offered, startup shows the upgrade dialog with upgrade and exit buttons,
		// and caches the served version in the update file.
		System.setProperty("stub.update.version", "2");
		MainActivity activity = Host.launchMain().get();
		assertTrue(Host.waitFor(() -> activity.screenLayout.isShowing()));
		String dialog = Host.dialog(activity.screenLayout);
		assertTrue(dialog.startsWith("升级应用"));
		assertTrue(dialog.contains("升级\n退出"));
		assertEquals("2", read(cache("update")));
	}

	@Test
	public void cachedVersionBranches() throws Exception {
		// A cached 5 in a fresh file shows the upgrade dialog without a new fetch: the file still
		// reads 5 after waiting.
		write(cache("update"), "5");
		MainActivity higher = Host.launchMain().get();
		assertTrue(Host.dialog(higher.screenLayout).startsWith("升级应用"));
		Thread.sleep(500);
		Host.idle(500);
		assertEquals("5", read(cache("update")));

		// A fresh cached 0 shows no dialog and is not refetched.
		write(cache("update"), "0");
		MainActivity fresh = Host.launchMain().get();
		Thread.sleep(500);
		Host.idle(500);
		assertEquals("0", read(cache("update")));
		assertFalse(fresh.screenLayout.isShowing());

		// An eight-day-old file is refetched and rewritten to the server's 1, with no dialog.
		cache("update").setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		MainActivity stale = Host.launchMain().get();
		assertTrue(Host.waitFor(() -> readQuiet().equals("1")));
		assertFalse(stale.screenLayout.isShowing());

		// Unparsable content also leads to a fetch and rewrite.
		write(cache("update"), "not a number");
		Host.launchMain();
		assertTrue(Host.waitFor(() -> readQuiet().equals("1")));
	}

	/**
	 * Returns empty while the file can't be read, so waitFor keeps polling instead of failing.
	 */
	private static String readQuiet() {
		try {
			return read(cache("update"));
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void settingsCheckUpdate() throws Exception {
		SettingsActivity settings = Host.start(SettingsActivity.class, null).get();
		// A raw performClick, not Host.click, so the progress dialog is read before the looper
		// delivers the result.
		settings.findViewById(R.id.btnUpdate).performClick();
		assertTrue(Host.dialog(settings.popup).startsWith("检查更新"));
		assertTrue(Host.waitFor(() -> Host.dialog(settings.popup).contains("您目前使用的是最新版本")));
		System.setProperty("stub.update.version", "2");
		Host.click(settings.findViewById(R.id.btnUpdate));
		assertTrue(Host.waitFor(() -> Host.dialog(settings.popup).startsWith("升级应用")));
		// From settings, the upgrade dialog offers cancel instead of exit.
		assertTrue(Host.dialog(settings.popup).contains("升级\n取消"));
		// With the server stopped, the check ends in the connection-error dialog.
		server.stop(0);
		Host.click(settings.findViewById(R.id.btnUpdate));
		assertTrue(Host.waitFor(() -> Host.dialog(settings.popup).startsWith("无法连接服务器")));
	}

	@Test
	public void introLicenceStartRefusedAndExit() throws Exception {
		ActivityController<MainActivity> main = Host.launchMain();
		Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		// IntroActivity is started with the intent MainActivity asked for, as the host would.
		IntroActivity intro = Host.start(IntroActivity.class, intent).get();
		Host.click(intro.findViewById(R.id.txtLicense));
		assertTrue(Host.dialog(intro.popup).contains("7天"));
		Host.clickDialogButton(intro.popup, "关闭");
		// A raw click, so the in-progress dialog is seen before the request's result arrives.
		intro.findViewById(R.id.btnStart).performClick();
		assertTrue(Host.dialog(intro.popup).contains("正在初始化"));
		assertTrue(Host.waitFor(() -> Host.dialog(intro.popup).startsWith("无法连接服务器")));
		// A failed start leaves first unset.
		assertEquals("", prefs().getString("first", ""));
		Host.clickDialogButton(intro.popup, "我知道了");
		Host.key(intro, KeyEvent.KEYCODE_BACK);
		assertTrue(Host.dialog(intro.popup).contains("你真的要退出吗"));
		Host.clickDialogButton(intro.popup, "是的");
		assertTrue(intro.isFinishing());
		// The intro finishes with result code 0, and handing that result to MainActivity finishes
		// it too.
		assertEquals(0, shadowOf(intro).getResultCode());
		shadowOf(main.get()).receiveResult(intent, 0, null);
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void activationPagesFieldsAndRefusal() throws Exception {
		MainActivity main = Host.launchMain().get();
		// With zero trial days left, MainActivity asks for ActivationActivity next.
		Host.introResult(main, 0);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ActivationActivity.class.getName(), intent.getComponent().getClassName());
		ActivationActivity activation = Host.start(ActivationActivity.class, intent).get();
		// flipExpire pages: 0 choice, 1 code entry, 2 purchase.
		ViewFlipper pages = (ViewFlipper) activation.findViewById(R.id.flipExpire);
		Host.click(activation.findViewById(R.id.btnGoPurchase));
		assertEquals(2, pages.getDisplayedChild());
		Host.click(activation.findViewById(R.id.btnPurchaseBack));
		assertEquals(0, pages.getDisplayedChild());
		Host.click(activation.findViewById(R.id.btnGoActivate));
		assertEquals(1, pages.getDisplayedChild());
		EditText[] codes = new EditText[4];
		int[] ids = {R.id.editCode1, R.id.editCode2, R.id.editCode3, R.id.editCode4};
		for (int i = 0; i < 4; i++) codes[i] = (EditText) activation.findViewById(ids[i]);
		codes[0].setText("abcd");
		// Code fields upper-case input, and four characters move focus to the next field.
		assertEquals("ABCD", codes[0].getText().toString());
		assertTrue(codes[1].hasFocus());
		codes[1].setText("EFGH");
		codes[2].setText("IJ");
		codes[3].setText("MNOP");
		// A short third group keeps the code from being sent: focus moves to that field and no
		// dialog shows.
		Host.click(activation.findViewById(R.id.btnActivate));
		assertTrue(codes[2].hasFocus());
		assertNull(Host.dialog(activation.popup));
		codes[2].setText("IJKL");
		activation.findViewById(R.id.btnActivate).performClick();
		// A full code is sent; the server refuses it and no activation is stored.
		assertTrue(Host.dialog(activation.popup).contains("正在激活"));
		assertTrue(Host.waitFor(() -> Host.dialog(activation.popup).startsWith("激活失败")));
		assertTrue(Host.dialog(activation.popup).contains("无效的激活码"));
		assertEquals("", prefs().getString("activation", ""));
		Host.clickDialogButton(activation.popup, "我知道了");
		// Back from the code page returns to page 0; back again asks whether to exit.
		Host.key(activation, KeyEvent.KEYCODE_BACK);
		assertEquals(0, pages.getDisplayedChild());
		Host.key(activation, KeyEvent.KEYCODE_BACK);
		assertTrue(Host.dialog(activation.popup).contains("你真的要退出吗"));
	}

	@Test
	public void forgedInitFileIsRemoved() throws Exception {
		// A stored first-run time with an init file the app rejects makes startup report a damaged
		// configuration and remove both.
		prefs().edit().putString("first", "2026-12-01 10:00:00").commit();
		write(cache("init"), "forged");
		MainActivity main = Host.launchMain().get();
		assertTrue(Host.dialog(main.screenLayout).contains("配置文件已损坏"));
		assertEquals("", prefs().getString("first", ""));
		assertFalse(cache("init").exists());
	}

	@Test
	public void aLaterDialogClosesTheShownOne() throws Exception {
		prefs().edit().putString("first", "2026-12-01 10:00:00").commit();
		write(cache("init"), "damaged");
		write(cache("update"), "5");
		MainActivity main = Host.launchMain().get();
		// Both the damage notice and the upgrade dialog are due; the later upgrade dialog replaces
		// the notice, so no shown window holds its text.
		assertTrue(Host.dialog(main.screenLayout).startsWith("升级应用"));
		assertNull(Host.window("发现配置文件已损坏，请退出后重新开始使用。"));
	}

	@Test
	public void forgedActivationIsRemoved() throws Exception {
		// A stored activation with a rejected avtivation file is cleared, and the file deleted.
		prefs().edit().putString("activation", "ABCD1234EFGH5678").putString("name", "x").commit();
		write(cache("avtivation"), "forged");
		MainActivity main = Host.launchMain().get();
		assertTrue(Host.dialog(main.screenLayout).contains("激活码状态发现异常"));
		assertEquals("", prefs().getString("activation", ""));
		assertFalse(cache("avtivation").exists());
	}

	@Test
	public void weeklyCheckRefusalRemovesActivation() throws Exception {
		MainActivity main = Host.launchMain().get();
		prefs().edit().putString("activation", "ABCD1234EFGH5678").putString("name", "x").commit();
		// The check is run by hand with ActivationCheckCallback given 42; a refusal clears the
		// activation and stores 42 under check.
		JsonPostTask task = new JsonPostTask(main);
		task.setListener(new ActivationCheckCallback(main, 42));
		task.execute("http://api.notes.example/check.php", "ABCD1234EFGH5678", new DeviceInfo(main).deviceId);
		assertTrue(Host.waitFor(() -> main.screenLayout.isShowing()));
		assertTrue(Host.dialog(main.screenLayout).contains("激活码状态发现异常"));
		assertEquals("", prefs().getString("activation", ""));
		assertEquals(42, prefs().getLong("check", 0));
	}

	@Test
	public void activationResultIsAcknowledged() {
		MainActivity main = Host.launchMain().get();
		Intent activation = new Intent(main, ActivationActivity.class);
		// Result code 1 from activation shows the success dialog; result code 0 finishes
		// MainActivity.
		main.startActivityForResult(activation, 1);
		shadowOf(main).receiveResult(activation, 1, null);
		assertTrue(Host.dialog(main.screenLayout).startsWith("激活成功"));
		shadowOf(main).receiveResult(activation, 0, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void base64MatchesTheStandardEncodingWithLineBreaks() {
		// Empty input gives empty output, since newline runs only when len > 0. 130 bytes make 44
		// groups, or 176 characters, broken after 76 and 152 and ended with a newline.
		assertEquals("", Base64Encoder.encode(new byte[0]));
		assertEquals("TWE=\n", Base64Encoder.encode("Ma".getBytes()));
		byte[] data = new byte[130];
		for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
		String plain = java.util.Base64.getEncoder().encodeToString(data);
		String expected = plain.substring(0, 76) + "\n" + plain.substring(76, 152) + "\n" + plain.substring(152) + "\n";
		assertEquals(expected, Base64Encoder.encode(data));
	}
}
