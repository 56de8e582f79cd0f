/*
 * Robolectric tests of the note list's rows: each row's title and relative date, newest first.
 * Notes are inserted through Host.insert with a given age before MainActivity launches, so the
 * first load shows them.
 */
package com.tallevex.AirNote;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {
	private static void assertRows(ListView list, String[] titles, String[] dates) {
		assertEquals(titles.length, list.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtItemTitle)).getText().toString());
			assertEquals(dates[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtItemDate)).getText().toString());
		}
	}

	@Test
	public void listsTitlesNewestFirst() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Inserted oldest first, listed newest first. An empty note gets a default title, and
		// blank leading lines are skipped with the title trimmed. Ages of 30 s and 150 s list as
		// 1分钟前 and 3分钟前, while 150 min lists as 2小时前.
		Host.insert(db, "old note\nbody", 150 * 60 * 1000L);
		Host.insert(db, "\n  \n  second line title  \nmore", 150 * 1000L);
		Host.insert(db, "", 30 * 1000L);
		ListView list = (ListView) Host.launchMain().get().findViewById(R.id.listNotes);
		assertRows(list, new String[] {"新笔记", "second line title", "old note"}, new String[] {"1分钟前", "3分钟前", "2小时前"});
	}

	@Test
	public void relativeDatesCoverDaysMonthsAndYears() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		long day = 24 * 3600 * 1000L;
		// Ages of 12 h, 25 h, 73 h, 100 days and 400 days map to hours, yesterday, days, a
		// month-and-day date and one year ago.
		Host.insert(db, "a", day / 2);
		Host.insert(db, "b", day + 3600 * 1000L);
		Host.insert(db, "c", 3 * day + 3600 * 1000L);
		long ago = 100 * day;
		Host.insert(db, "d", ago);
		Host.insert(db, "e", 400 * day);
		// The expected date is formatted from the same instant with the same pattern, so it
		// matches the row whatever the clock.
		String month = new java.text.SimpleDateFormat("M月d日").format(System.currentTimeMillis() - ago);
		ListView list = (ListView) Host.launchMain().get().findViewById(R.id.listNotes);
		assertRows(list, new String[] {"a", "b", "c", "d", "e"}, new String[] {"12小时前", "昨天", "3天前", month, "一年前"});
	}
}
