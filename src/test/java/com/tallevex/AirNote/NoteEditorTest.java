/*
 * Robolectric tests of MainActivity's list page (flipMain child 0) and editor page (child 1):
 * creating, opening, saving, paging, search, and deleting from the editor or by swiping a row.
 * Each test seeds notes through Host.main, the first newest. It then checks both the in-memory
 * displayedNotes and, through database, the rows actually stored, since a save can update one
 * without the other.
 */
package com.tallevex.AirNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: new, open, edit and save, paging, search, delete. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
	/**
	 * The editor flips between two NoteText views; whichever flipText displays holds the open
	 * note.
	 */
	private static NoteText shownNote(MainActivity activity) {
		ViewFlipper flipText = (ViewFlipper) activity.findViewById(R.id.flipText);
		return (NoteText) activity.findViewById(flipText.getDisplayedChild() == 0 ? R.id.note1 : R.id.note2);
	}

	private static String caption(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.txtNoteTitle)).getText().toString();
	}

	private static int page(MainActivity activity) {
		return ((ViewFlipper) activity.findViewById(R.id.flipMain)).getDisplayedChild();
	}

	/**
	 * displayedNotes rows are maps; this reads the in-memory text, which can differ from the
	 * database.
	 */
	private static String stored(MainActivity activity, int row) {
		return ((HashMap<?, ?>) activity.displayedNotes.get(row)).get("text").toString();
	}

	/**
	 * Reads the first matching note's text straight from the database, bypassing displayedNotes;
	 * it fails if no row matches the where clause.
	 */
	private static String database(MainActivity activity, String where) {
		Cursor cursor = activity.dbHelper.getReadableDatabase().query("notes", new String[] {"text"}, where, null, null, null, null);
		cursor.moveToFirst();
		String text = cursor.getString(0);
		cursor.close();
		return text;
	}

	@Test
	public void newNoteFromListAndEditor() {
		MainActivity activity = Host.main("first");
		// btnNew2 on the list and btnNew in the editor each add an empty note at position 0 and
		// open it, growing displayedNotes by one.
		Host.click(activity.findViewById(R.id.btnNew2));
		assertEquals(1, page(activity));
		assertEquals(2, activity.displayedNotes.size());
		assertEquals("", stored(activity, 0));
		assertEquals("", shownNote(activity).getText().toString());
		// The first editor visit shows its help overlay, dismissed here before btnNew is used.
		Host.click(activity.helpPopup.getContentView());
		Host.click(activity.findViewById(R.id.btnNew));
		assertEquals(1, page(activity));
		assertEquals(3, activity.displayedNotes.size());
		assertEquals(0, activity.currentPosition);
	}

	@Test
	public void openNoteShowsHelpOnce() {
		MainActivity activity = Host.main("alpha\nbody", "beta");
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		// Clicked directly rather than through Host.open, so the help overlay is still up to be
		// checked.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.idle(1000);
		assertTrue(activity.helpPopup.isShowing());
		Host.click(activity.helpPopup.getContentView());
		assertFalse(activity.helpPopup.isShowing());
		// Dismissal is remembered in prefs as showHelpHint2 false.
		assertFalse(activity.prefs.getBoolean("showHelpHint2", true));
		assertEquals(1, page(activity));
		assertEquals("alpha\nbody", shownNote(activity).getText().toString());
		// The caption is the note's first line.
		assertEquals("alpha", caption(activity));
		ViewFlipper flipText = (ViewFlipper) activity.findViewById(R.id.flipText);
		View next = activity.findViewById(R.id.btnNext);
		// Layout check: the note view got a height, and the next button's bottom, offset by
		// layoutButtons' top, fits inside flipMain.
		assertTrue(flipText.getCurrentView().getHeight() > 0);
		assertTrue(activity.findViewById(R.id.layoutButtons).getTop() + next.getBottom()
				<= activity.findViewById(R.id.flipMain).getHeight());
		// Which date and time views belong to the note depends on which NoteText is shown.
		int info = shownNote(activity) == activity.findViewById(R.id.note1) ? 1 : 2;
		TextView date = (TextView) activity.findViewById(info == 1 ? R.id.txtDisplayDate1 : R.id.txtDisplayDate2);
		TextView time = (TextView) activity.findViewById(info == 1 ? R.id.txtDateTime1 : R.id.txtDateTime2);
		// The first seeded note is one hour old.
		assertEquals("1小时前", date.getText().toString());
		assertTrue(time.getText().toString().matches("\\d+月\\d+日 \\d\\d:\\d\\d"));
		Host.key(activity, KeyEvent.KEYCODE_BACK);
		View help = activity.helpPopup.getContentView();
		// A second opening leaves helpPopup with the same content view.
		Host.open(activity, 1);
		assertEquals(help, activity.helpPopup.getContentView());
		assertEquals("beta", shownNote(activity).getText().toString());
	}

	@Test
	public void editIsSavedByDoneBackButtonAndBackKey() {
		MainActivity activity = Host.main("one", "two");
		Host.open(activity, 0);
		// Leading blank lines and spaces are dropped from the caption, while the database keeps
		// the text exactly.
		shownNote(activity).setText("\n  changed title \nbody");
		assertEquals("changed title", caption(activity));
		Host.click(activity.findViewById(R.id.btnDone));
		assertEquals("\n  changed title \nbody", database(activity, "text like '%changed%'"));
		shownNote(activity).setText("by back button");
		// btnBack saves and returns to the list; row 0 of displayedNotes carries the new text.
		Host.click(activity.findViewById(R.id.btnBack));
		assertEquals(0, page(activity));
		assertEquals("by back button", stored(activity, 0));
		Host.open(activity, 1);
		shownNote(activity).setText("by back key");
		// The back key saves the same way, here for row 1.
		Host.key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(0, page(activity));
		assertEquals("by back key", stored(activity, 1));
	}

	@Test
	public void unchangedTextWritesNothing() {
		MainActivity activity = Host.main("same");
		Host.open(activity, 0);
		ContentValues values = new ContentValues();
		values.put("text", "written elsewhere");
		// The row is changed in the database behind the editor. Saving text equal to what was
		// opened must leave that change in place, which shows an unchanged note is not written.
		activity.dbHelper.updateRows("notes", values, "id=" + activity.currentNoteId);
		shownNote(activity).setText("same");
		Host.click(activity.findViewById(R.id.btnDone));
		assertEquals("written elsewhere", database(activity, "id=" + activity.currentNoteId));
	}

	@Test
	public void pagingSavesAndStopsAtTheEnds() {
		MainActivity activity = Host.main("n0", "n1", "n2");
		Host.open(activity, 0);
		View prev = activity.findViewById(R.id.btnPrev);
		View next = activity.findViewById(R.id.btnNext);
		// Prev is disabled at position 0 and next at the last position; moving with next saves the
		// edit first.
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		shownNote(activity).setText("n0 edited");
		Host.click(next);
		assertEquals("n0 edited", stored(activity, 0));
		assertEquals("n1", shownNote(activity).getText().toString());
		Host.click(next);
		assertEquals("n2", shownNote(activity).getText().toString());
		assertFalse(next.isEnabled());
		assertTrue(prev.isEnabled());
		Host.click(prev);
		assertEquals(1, activity.currentPosition);
		assertEquals("n1", shownNote(activity).getText().toString());
	}

	@Test
	public void searchFiltersClearsAndCloses() {
		MainActivity activity = Host.main("apple pie", "banana", "green apple");
		View search = activity.findViewById(R.id.layoutSearch);
		Host.key(activity, KeyEvent.KEYCODE_SEARCH);
		assertEquals(View.VISIBLE, search.getVisibility());
		EditText field = (EditText) activity.findViewById(R.id.editSearch);
		// The trailing space is ignored: both apple notes match, including the one ending in
		// apple.
		field.setText("apple ");
		assertEquals(2, activity.displayedNotes.size());
		View clear = activity.findViewById(R.id.btnClearSearch);
		assertEquals(View.VISIBLE, clear.getVisibility());
		Host.click(clear);
		assertEquals("", field.getText().toString());
		assertEquals(3, activity.displayedNotes.size());
		field.setText("banana");
		// Cancelling with a query still typed hides the bar and shows all three notes again.
		Host.click(activity.findViewById(R.id.btnCancelSearch));
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(3, activity.displayedNotes.size());
		// A downward drag from y 10 to y 460 reopens the search bar.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 460, 0));
		Host.idle(1000);
		assertEquals(View.VISIBLE, search.getVisibility());
		Host.key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, search.getVisibility());
	}

	/**
	 * Opens the delete prompt and taps the confirm label in whichever shown window holds it.
	 */
	private static void confirmDelete(MainActivity activity) {
		Host.click(activity.findViewById(R.id.btnTrash));
		Host.click(Host.find(Host.window("删除笔记"), "删除笔记"));
	}

	@Test
	public void deleteInEditorShowsNextPreviousThenList() {
		MainActivity activity = Host.main("a", "b", "c");
		Host.open(activity, 1);
		Host.click(activity.findViewById(R.id.btnTrash));
		// Cancel closes the prompt and deletes nothing.
		Host.click(Host.find(Host.window("删除笔记"), "取消"));
		assertNull(Host.window("删除笔记"));
		assertEquals(3, activity.displayedNotes.size());
		// Deleting the middle note b shows the next one, c; deleting c, now last, shows the
		// previous, a; deleting the only note left returns to the list.
		confirmDelete(activity);
		assertEquals("c", shownNote(activity).getText().toString());
		confirmDelete(activity);
		assertEquals("a", shownNote(activity).getText().toString());
		confirmDelete(activity);
		assertEquals(0, activity.displayedNotes.size());
		assertEquals(0, page(activity));
	}

	/** Swipes the row shown at this child index to the right, so its delete button slides in. */
	private static View swipe(ListView list, int child) {
		View row = list.getChildAt(child);
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// DOWN, a 190-pixel rightward MOVE, then CANCEL instead of UP; the row's item click is
		// then performed directly.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 200, y + 5, 0));
		// performItemClick takes the adapter position: the child index plus the first visible
		// position.
		int position = list.getFirstVisiblePosition() + child;
		list.performItemClick(row, position, position);
		Host.idle(1000);
		return row;
	}

	@Test
	public void swipeRowThenTapDeletesIt() {
		MainActivity activity = Host.main("keep", "drop");
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		View row = swipe(list, 1);
		View delete = row.findViewById(R.id.btnSlipDelete);
		// The delete button shows and the list stays on page 0, so the item click after the swipe
		// did not open the note.
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(0, page(activity));
		Host.click(delete);
		assertEquals(1, activity.displayedNotes.size());
		assertEquals("keep", stored(activity, 0));
	}

	@Test
	public void nextTouchHidesTheSwipedRowAfterScrollingOrSearching() {
		// Twelve notes and setSelection(5) scroll the list, so child indices differ from adapter
		// positions.
		MainActivity activity = Host.main("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		list.setSelection(5);
		Host.idle(100);
		View row = swipe(list, 1);
		long t = SystemClock.uptimeMillis();
		// Any new touch on the list hides the delete button that is open.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.idle(1000);
		assertEquals(View.GONE, row.findViewById(R.id.btnSlipDelete).getVisibility());
		swipe(list, 1);
		// After search narrows the list, a touch still hides the button on the row now first.
		Host.key(activity, KeyEvent.KEYCODE_SEARCH);
		((EditText) activity.findViewById(R.id.editSearch)).setText("12");
		Host.idle(100);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Host.idle(1000);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btnSlipDelete).getVisibility());
	}
}
