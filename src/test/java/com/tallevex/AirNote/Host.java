package com.tallevex.AirNote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part in the tests: starts activities, runs the main looper, reads windows. */
final class Host {
	private Host() {
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds (a background task's result has arrived). */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(50);
		}
		return condition.getAsBoolean();
	}

	static ActivityController<MainActivity> launchMain() {
		return start(MainActivity.class, null);
	}

	/** Starts the activity for this intent (null: a plain launch) and gives its window focus. */
	static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controller.windowFocusChanged(true);
		idle(100);
		return controller;
	}

	/** Stores notes, the first newest, as the app's database holds them. */
	static void seed(String... texts) {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < texts.length; i++) insert(db, texts[i], (i + 1) * 3600 * 1000L);
	}

	/** Stores one note written this many milliseconds ago. */
	static void insert(DatabaseHelper db, String text, long ago) {
		ContentValues values = new ContentValues();
		values.put("text", text);
		values.put("create_date", System.currentTimeMillis() - ago);
		db.insertRow("notes", values);
	}

	/** MainActivity behind the trial check, its first-run help overlay tapped away. */
	static MainActivity main(String... notes) {
		seed(notes);
		MainActivity activity = mainBehindTrial();
		click(activity.helpPopup.getContentView());
		return activity;
	}

	/** Launches MainActivity and hands it the intro's result as the host would, trial days left. */
	static MainActivity mainBehindTrial() {
		MainActivity activity = launchMain().get();
		introResult(activity, 7);
		return activity;
	}

	/** Hands MainActivity the result of the intro it asked for: no activation, these trial days left. */
	static void introResult(MainActivity activity, int daysLeft) {
		Intent intro = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(intro, 1, new Intent().putExtra("activation", "").putExtra("left", daysLeft));
		idle(100);
	}

	/** Taps a row of the note list, and the editor's help overlay away when it shows. */
	static void open(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		list.performItemClick(list.getChildAt(position), position, position);
		idle(1000);
		if (activity.helpPopup.isShowing()) click(activity.helpPopup.getContentView());
	}

	static void key(Activity activity, int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(1000);
	}

	/** The text that the dialog shows, or null when none shows. */
	static String dialog(DialogPresenter presenter) {
		return presenter.isShowing() ? text(presenter.popup.getContentView()) : null;
	}

	static void clickDialogButton(DialogPresenter presenter, String label) {
		click(find(presenter.popup.getContentView(), label));
		idle(1000);
	}

	static void click(View view) {
		view.performClick();
		idle(1000);
	}

	/** Every window's root view, the activity's and each popup's. */
	static List<View> windows() {
		List<View> roots = new ArrayList<>();
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			roots.add(WindowManagerGlobal.getInstance().getRootView(name));
		}
		return roots;
	}

	/** The visible text below view, one line a TextView. */
	static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}

	/** The shown window (popup) that holds a view with this label, or null. */
	static View window(String label) {
		for (View root : windows()) {
			if (root.isShown() && find(root, label) != null) return root;
		}
		return null;
	}

	static View find(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), label);
				if (found != null) return found;
			}
		}
		return null;
	}
}
