/*
 * Runs the app's start as its host would, with the local server from MakerServerStub answering its
 * HTTP calls. The test launches MainActivity and waits for the update file. It follows the intent
 * main started for a result into IntroActivity. For each screen, it prints every window's text and
 * saves a PNG. The server is stopped in finally, even when a step fails.
 */
package com.tallevex.AirNote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.MakerServerStub;

/** The start: launches the app as its host would, prints each screen and writes screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		HttpServer server = MakerServerStub.start();
		try {
			MainActivity main = Host.launchMain().get();
			// Waiting for the cache file "update" ensures the update exchange has finished before
			// the main screen is captured.
			Host.waitFor(() -> new File(main.getDir("cache", 0), "update").exists());
			show("main", main);
			Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
			IntroActivity intro = Host.start(IntroActivity.class, next).get();
			Host.idle(500);
			show("intro", intro);
		} finally {
			server.stop(0);
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		File dir = new File("target/screenshots");
		dir.mkdirs();
		List<View> windows = Host.windows();
		for (int i = 0; i < windows.size(); i++) {
			View root = windows.get(i);
			System.out.println("== " + name + " window " + i + ":\n" + Host.text(root));
			// Windows that were never laid out have zero size, which Bitmap.createBitmap rejects,
			// so their text is printed but no image is made.
			if (root.getWidth() == 0 || root.getHeight() == 0) continue;
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Files are named screen-window, for example main-0.png, and each run overwrites them.
			File file = new File(dir, name + "-" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file.getAbsolutePath());
		}
	}
}
