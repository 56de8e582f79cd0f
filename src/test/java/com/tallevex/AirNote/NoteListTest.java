package com.tallevex.AirNote;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {
	private static void insert(DatabaseHelper db, String text, long date) {
		ContentValues values = new ContentValues();
		values.put("text", text);
		values.put("create_date", date);
		db.insertRow("notes", values);
	}

	@Test
	public void listsTitlesNewestFirst() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		insert(db, "old note\nbody", now - 150 * 60 * 1000L);
		insert(db, "\n  \n  second line title  \nmore", now - 150 * 1000L);
		insert(db, "", now - 30 * 1000L);
		MainActivity activity = Host.launchMain().get();
		ListView list = (ListView) activity.findViewById(R.id.listNotes);
		assertEquals(3, list.getChildCount());
		String[] titles = {"新笔记", "second line title", "old note"};
		String[] dates = {"1分钟前", "3分钟前", "2小时前"};
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtItemTitle)).getText().toString());
			assertEquals(dates[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtItemDate)).getText().toString());
		}
	}
}
