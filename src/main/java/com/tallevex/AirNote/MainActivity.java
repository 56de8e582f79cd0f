/*
 * Runs the main screen of a note app. Rows from the SQLite "notes" table become maps in a
 * newest-first list that a search field can filter, and tapping a row flips to an editor page
 * where two NoteText views take turns showing the chosen note. State is shared between methods:
 * showNote records currentPosition and currentNoteId, saveEdit writes editedText back under that
 * id, and loadNotes then reloads and refilters. On the first window focus the screen is measured,
 * stored setup and activation values are checked against signed files in the private cache
 * directory, a version check starts, and the share and delete popups are built, so showNote and
 * dialog use depend on that pass having run.
 */
package com.tallevex.AirNote;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Of the gesture callbacks, only onFling acts, and dispatchTouchEvent feeds every touch to the
 * detector so a fling is seen even over child views.
 */
public class MainActivity extends Activity implements GestureDetector.OnGestureListener
{
	/**
	 * Wraps the same list object as displayedNotes, so every in-place change to that list must be
	 * followed by notifyDataSetChanged.
	 */
	private NoteListAdapter noteAdapter;
	/**
	 * Rows on screen, each a HashMap with keys id, title, text, date and datetime, newest first.
	 * Its contents are only cleared and refilled, never replaced, because the adapter holds this
	 * exact list.
	 */
	ArrayList displayedNotes = new ArrayList();
	/**
	 * Shallow snapshot of every loaded row. filterNotes rebuilds displayedNotes from it without
	 * touching the database, and both lists share the same map objects.
	 */
	private ArrayList allNotes = new ArrayList();
	DatabaseHelper dbHelper;
	/**
	 * Database id of the note opened by showNote; saveEdit builds its update condition from it.
	 */
	long currentNoteId;
	/**
	 * Index into displayedNotes of the opened note. saveEdit reads the stored text at this index,
	 * so it must still point at the same row when saving.
	 */
	int currentPosition;
	/**
	 * saveEdit acts only while this is non-null and resets it to null afterwards.
	 */
	String editedText;
	int lastRootInvisibleHeight = 0;
	private GestureDetector gestureDetector;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Guards the one-time setup in onWindowFocusChanged; it is cleared only at the end of that
	 * setup.
	 */
	private boolean firstFocus = true;
	private int statusBarHeight;
	/**
	 * Pixel height computed on first focus and applied as the minimum height of both note views.
	 */
	int noteMinHeight;
	/**
	 * Latest help popup shown. Back-key handling ignores the key while it is showing.
	 */
	PopupWindow helpPopup;
	SharedPreferences prefs;
	DialogPresenter screenLayout;
	/**
	 * filterNotes resets this to -2 each time the rows are re-bound.
	 */
	int lastSelected = -2;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 设置渐变效果
        getWindow().setWindowAnimations(R.style.fade);
        
        setContentView(R.layout.main);
        
        ListView listView;
        Button cancelSearchButton;
        LinearLayout searchLayout;
        ImageButton btnClearSearch;
        EditText editSearch;
        SearchTextWatcher searchTextWatcher;
        
        // 初始化数据库链接
        dbHelper = new DatabaseHelper(this);
        
        // Private preference file that holds the keys this class reads: first, activation, check,
        // showHelpHint2 and autoSDBackup.
        prefs = this.getSharedPreferences("preference", MODE_PRIVATE);
        
        // 添加触屏处理
        gestureDetector = new GestureDetector(this); // 手势监听
        
        // 设置数据绑定Adapter
        String[] binder = new String[]{"title", "date"};
        // Paired by index with binder: "title" fills txtItemTitle and "date" fills txtItemDate.
        int[] map = new int[]{R.id.txtItemTitle, R.id.txtItemDate};
        noteAdapter = new NoteListAdapter(this, this, displayedNotes, binder, map);
        listView = (ListView)findViewById(R.id.listNotes);
        listView.setAdapter(noteAdapter);
        
        // 获取界面控件
        ImageButton btnNew = (ImageButton)findViewById(R.id.btnNew); // 文本编辑视图的新建按钮
		ImageButton btnNew2 = (ImageButton)findViewById(R.id.btnNew2); // 搜索面板的新建按钮
		TextView txtTitle = (TextView)findViewById(R.id.txtNoteTitle);
		// note1 and note2 are the two pages of flipText. showNote fills whichever one is hidden
		// and then flips to it.
		NoteText note1 = (NoteText)findViewById(R.id.note1);
		NoteText note2 = (NoteText)findViewById(R.id.note2);
        ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrev);
        ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext);        
        ViewFlipper flipText = (ViewFlipper)findViewById(R.id.flipText);
        ViewFlipper flipMain = (ViewFlipper)findViewById(R.id.flipMain);
        ViewFlipper flipCaption = (ViewFlipper)findViewById(R.id.flipCaption);
        Button btnDone = (Button)findViewById(R.id.btnDone); // 编辑视图上的保存按钮
        cancelSearchButton = (Button)findViewById(R.id.btnCancelSearch); // 搜索面板上的取消按钮
        searchLayout = (LinearLayout)findViewById(R.id.layoutSearch);
        btnClearSearch = (ImageButton)findViewById(R.id.btnClearSearch); // 清空搜索字段的按钮
    	editSearch = (EditText)findViewById(R.id.editSearch); // 搜索字段
    	ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack); // 编辑页面顶部的返回按钮
    	ImageButton btnSetting = (ImageButton)findViewById(R.id.btnSettings);
    	
    	// 点击便签时翻页到编辑界面
    	listView.setOnItemClickListener(new SlipItemClickListener(this, flipText, flipMain, flipCaption));
        
        // 列表的触屏处理
        listView.setOnTouchListener(new SwipeTouchListener(this, listView));
       
        // 搜索面板取消按钮的单击动作
        cancelSearchButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 隐藏搜索面板
				hideSearch();
			}
		});
        
        // 绑定搜索字段的text变更事件
		searchTextWatcher = new SearchTextWatcher(this, btnClearSearch);
		editSearch.addTextChangedListener(searchTextWatcher);
		
		// 捕获单击回车键触发的事件
		editSearch.setOnKeyListener(new EnterKeyListener(this));
		
		// 清空搜索字段
		btnClearSearch.setOnClickListener(new ClearTextClickListener(this, editSearch));
        
		// 编辑视图顶部的返回按钮
		btnBack.setOnClickListener(new ShowListClickListener(this, flipMain, flipCaption));
		
		// 点击新建
		btnNew.setOnClickListener(new NewNoteClickListener(this));
		// The new-note button on the search panel gets the main and caption flippers, unlike the
		// editor's button on the line above.
		btnNew2.setOnClickListener(new OpenNewNoteClickListener(this, flipMain, flipCaption));
		
		// 点击保存按钮保存编辑
		btnDone.setOnClickListener(new SaveEditClickListener(this));
		
		// 前翻和后翻按钮的单击动作
		btnPrev.setOnClickListener(new PageDownClickListener(this, flipText));
		btnNext.setOnClickListener(new NextPageListener(this, flipText));
		
		// 当编辑文本输入框发生变化时选择标题
		NoteTextWatcher noteTextWatcher = new NoteTextWatcher(this, txtTitle);
		// One watcher instance serves both pages, so typing in either one updates the same title
		// view.
		note1.addTextChangedListener(noteTextWatcher);
		note2.addTextChangedListener(noteTextWatcher);
		
		// 设置按钮动作
		btnSetting.setOnClickListener(new SettingsClickListener(this));
		
		// 捕获屏幕变化事件
		final View activityRootView = findViewById(R.id.layoutRoot);
		// The listener receives the root, both note pages, the main flipper and both editor
		// buttons, and is called on every global layout pass of the root view.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, activityRootView, note1, note2, flipMain, btnNew, btnDone));
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Reloading on every resume picks up database changes made while the activity was paused
    	// and reapplies the current search text.
    	loadNotes();
    }
    
    // 将dp值换算为像素
    final int dpToPx(float dpValue)
    {
    	// Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g.
    	// density 1.5 and 3 dp gives 4.5 + 0.5 = 5.
    	return (int)(getApplicationContext().getResources().getDisplayMetrics().density * dpValue + 0.5F);
    }
    
    /**
     * Turns a millisecond timestamp into a relative label: minutes under an hour, hours under a
     * day, then "yesterday", days under 30, a month-day date under 365 days, and a fixed
     * over-a-year label after that.
     */
    private static String formatTimeAgo(Long timestamp)
    {
    	String result;
    	// Elapsed minutes rounded up, so a note 30 seconds old counts as 1 minute and one created
    	// this instant counts as 0.
    	double diff = Math.ceil((System.currentTimeMillis() - timestamp) / 1000F / 60);
    	
    	if (diff < 60)
    	{
    		result = (int)diff + "分钟前";
    	}
    	else if (diff < 60 * 24)
    	{
        	// Hours are rounded down, e.g. 150 minutes becomes 2.
        	diff = Math.floor(diff / 60); 
        	result = (int)diff + "小时前";
    	}
    	else
    	{
    		// Whole days rounded down, e.g. 2000 minutes gives floor(1.39) = 1 and so "yesterday";
    		// anything from 1440 to 2879 minutes lands there.
    		diff = Math.floor(diff / 60 / 24);
    		if (diff == 1)
    		{
    			result = "昨天";
    		}
    		else if (diff < 30)
    		{
    			result = (int)diff + "天前";
    		}
    		else if (diff < 365)
    		{
    			// The Long goes to DateFormat.format(Object), which takes a Number as epoch
    			// milliseconds; this formatter uses the default locale.
    			SimpleDateFormat date = new SimpleDateFormat("M月d日");
    			result = date.format(timestamp);
    		}
    		else
    		{
    			result = "一年前";
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Returns the first line that is not blank, trimmed, e.g. "\n  Shopping \nmilk" gives
     * "Shopping". A null or all-blank text falls back to the new_title string resource.
     */
    final String extractTitle(String text)
    {
    	String head; 
    	
    	if (text != null)
    	{
	    	String[] lines = text.split("\n");
	    	for (int i = 0; i < lines.length; i++)
	    	{
	    		head = lines[i].trim();
	    		if (!TextUtils.isEmpty(head))
	    		{
	    			return head;
	    		}
	    	}
    	}
		
    	head = getResources().getText(R.string.new_title).toString();
    	return head;
    }
    
    /**
     * Rebuilds the whole list from the database, snapshots it into allNotes, then narrows it with
     * the current search text.
     */
    final void loadNotes()
    {
    	// 从数据库加载便签数据
    	displayedNotes.clear();
    	HashMap row;
    	Long create_date;
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	// All columns of every note, newest create_date first; showNote and createNote depend on
    	// this order.
    	Cursor cursor = db.query("notes", null, null, null, null, null, "create_date DESC");
    	String title;
    	// On an empty table moveToFirst leaves the cursor after the last row, so the loop body
    	// never runs and the list stays empty.
    	cursor.moveToFirst();
    	while (!cursor.isAfterLast())
    	{
    		title = cursor.getString(cursor.getColumnIndex("text"));
    		title = extractTitle(title);
    		create_date = cursor.getLong(cursor.getColumnIndex("create_date"));
    		row = new HashMap();
    		// Stored as a boxed Long because showNote casts it straight back to Long.
    		row.put("id", cursor.getLong(cursor.getColumnIndex("id")));
    		row.put("title", title);
    		row.put("text", cursor.getString(cursor.getColumnIndex("text")));
    		// The relative label is fixed at load time and only refreshes on the next loadNotes.
    		row.put("date", formatTimeAgo(create_date));
    		row.put("datetime", create_date);
    		displayedNotes.add(row);
    		cursor.moveToNext();
    	}
    	cursor.close();
    	db.close();
    	noteAdapter.notifyDataSetChanged();
    	// Taken before filtering so allNotes keeps every row even while a search is active.
    	allNotes = (ArrayList)displayedNotes.clone();
    	
    	// 根据搜索字段进行过滤
    	EditText editSearch = (EditText)findViewById(R.id.editSearch);
    	// An empty search string matches every row, since contains("") is always true.
    	filterNotes(editSearch.getText().toString());
    }
    
    /**
     * Opens displayedNotes[position] on the hidden flipText page and flips to it; an index out of
     * range makes ArrayList.get throw.
     */
    final void showNote(int position) 
    {
    	HashMap row;
    	String text;
    	String title;
    	Long datetime;
    	
    	ViewFlipper flipText = (ViewFlipper)findViewById(R.id.flipText);
    	TextView txtDisplayDate;
    	TextView txtDateTime;
    	NoteText note;
    	
    	TextView txtTitle = (TextView)findViewById(R.id.txtNoteTitle);
    	ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrev);
        ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext);

    	currentPosition = position;
    	
    	row = (HashMap)displayedNotes.get(position);
    	currentNoteId = (Long)row.get("id");
    	text = row.get("text").toString();
    	title = extractTitle(text);
    	datetime = (Long)row.get("datetime");
    	
    	// Prev is disabled on the first row and Next on the last; a single-row list disables both.
    	btnPrev.setEnabled(position != 0);
    	btnNext.setEnabled(position != displayedNotes.size() - 1);
    	
    	// When child 0 is showing, the data goes into the second page, which showNext then brings
    	// into view, and the reverse when child 1 is showing.
    	if (flipText.getDisplayedChild() == 0)
    	{
        	txtDisplayDate = (TextView)findViewById(R.id.txtDisplayDate2);
        	txtDateTime = (TextView)findViewById(R.id.txtDateTime2);
        	note = (NoteText)findViewById(R.id.note2);	
    	}
    	else
    	{
        	txtDisplayDate = (TextView)findViewById(R.id.txtDisplayDate1);
        	txtDateTime = (TextView)findViewById(R.id.txtDateTime1);
        	note = (NoteText)findViewById(R.id.note1);	
    	}
    	
    	txtDisplayDate.setText(formatTimeAgo(datetime));
    	
		// Full timestamp with time of day, using a fixed Chinese locale, unlike the relative label
		// above.
		SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
		txtDateTime.setText(dateFormat.format(datetime));
		
		txtTitle.setText(title);
		
		// 先设为不可编辑，防止自动弹出键盘
		note.setFocusable(false);
		// 再设置值
		note.setText(text);
		
		flipText.showNext();
		// Defaults to true, and onActivityResult also sets it to true after the intro. When it is
		// set, focus is handed to the note by the popup's click listener instead of the delayed
		// runnable.
		boolean showHelp = prefs.getBoolean("showHelpHint2", true);
		if (showHelp)
		{
	    	View helpLayout = View.inflate(this, R.layout.help2, null);
			// Sized from screenWidth, screenHeight and statusBarHeight, which hold 0 until the
			// first window focus has run.
			helpPopup = new PopupWindow(helpLayout, screenWidth, screenHeight - statusBarHeight);
			helpPopup.setOutsideTouchable(false);
			helpPopup.setBackgroundDrawable(new BitmapDrawable());
			helpPopup.setAnimationStyle(R.style.fade);
			helpPopup.showAtLocation((View)findViewById(R.id.layoutRoot), Gravity.NO_GRAVITY, 0, statusBarHeight);
			FrameLayout layoutHelp = (FrameLayout)helpLayout.findViewById(R.id.layoutHelp);
			layoutHelp.setOnClickListener(new DismissHelpClickListener(this, note));
		}
		else
		{
	    	// 延期500毫秒设置可编辑，防止键盘抖动
			new Handler().postDelayed(new FocusNoteRunnable(this, note, text), 500);
		}
    }
    
    final void showKeyboard(View view)
    {
    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    	// Flag 0 is an explicit show request with no extra options.
    	imm.showSoftInput(view, 0);
    }

    /**
     * Keeps, in allNotes order, the rows whose body text contains the filter as a case-sensitive
     * substring; titles are matched only because they come from the body.
     */
    final void filterNotes(String filter)
    {
    	boolean matched;
    	HashMap row;
    	displayedNotes.clear();
    	for (int i = 0; i < allNotes.size(); i++)
    	{
    		matched = false;
    		row = (HashMap)allNotes.get(i);
    		// 按正文过滤
    		if (row.get("text").toString().contains(filter))
    		{
    			matched = true;
    		}
    		
    		if (matched)
    		{
    			displayedNotes.add(row);
    		}
    	}
    	// 重新绑定的每一行都收起了删除按钮
    	lastSelected = -2;
    	noteAdapter.notifyDataSetChanged();
    }
    
    /**
     * Writes editedText to the current note only when it differs from the stored text. It reloads
     * whenever editedText was set, so the list order and relative dates refresh even without a
     * write.
     */
    final void saveEdit()
    {
    	if (editedText != null)
    	{
    		// Compares against the text cached at currentPosition, not a fresh read from the
    		// database.
    		String text = ((HashMap)displayedNotes.get(currentPosition)).get("text").toString();
    		if (!TextUtils.equals(editedText, text))
    		{
    			ContentValues values = new ContentValues();
    			values.put("text", editedText);
    			// The condition is built from the numeric note id, which holds only digits.
    			String where = "id=" + currentNoteId;
    			dbHelper.updateRows("notes", values, where);
    		}
    		editedText = null;
    		loadNotes();
    	}
    }
    
    /**
     * Collapses the search panel with slide animations; when the panel is not visible it does
     * nothing, so repeated calls have no effect.
     */
    protected final void hideSearch()
    {
    	ListView listView = (ListView)findViewById(R.id.listNotes);
    	LinearLayout searchLayout = (LinearLayout)findViewById(R.id.layoutSearch);
		Button cancelSearchButton = (Button)findViewById(R.id.btnCancelSearch);
		TextView txtMainTitle = (TextView)findViewById(R.id.txtMainTitle);
		EditText editSearch = (EditText)findViewById(R.id.editSearch);
		ImageButton btnNew2 = (ImageButton)findViewById(R.id.btnNew2); // 搜索面板的新建按钮
		
    	if (searchLayout.getVisibility() == View.VISIBLE)
		{
    		// 重置标题为应用名称
			txtMainTitle.setText(R.string.app_name);
			// 清除搜索字段
			editSearch.setText("");
			// 隐藏键盘
			hideKeyboard();
			
			// 开始动画
			TranslateAnimation listAnim = new TranslateAnimation(
	    			0, 0, 
	    			0, 0 - getDrawableHeight(R.drawable.search_bg)
	    			);
			// The panel and the list share one animation, moving up by the search_bg bitmap height
			// over 600 ms; its listener gets both views.
			listAnim.setDuration(600);
			listAnim.setAnimationListener(new ListLayoutAnimListener(this, listView, searchLayout));
			
			// 应用动画
			searchLayout.startAnimation(listAnim);
			listView.startAnimation(listAnim);
			
			// 同步动画，调整新建菜单项
			TranslateAnimation btnAnim = new TranslateAnimation(98, 0, 0, 0);
			btnAnim.setDuration(500);
			btnNew2.startAnimation(btnAnim);
			
			/**
			 * 第二阶段动画，调整其他菜单项
			 */
			TranslateAnimation cancelAnim = new TranslateAnimation(0, 98, 0, 0);
			cancelAnim.setDuration(500);
			cancelAnim.setAnimationListener(new ButtonHideAnimListener(this, cancelSearchButton));
			cancelSearchButton.startAnimation(cancelAnim);
		}
    }

    /**
     * Returns true only when the "init" file exists and holds encrypt(first + file modification
     * time in seconds), also accepting the second before that. A missing or unreadable file gives
     * false, and a mismatch also removes the "first" preference and deletes the file.
     */
    private boolean verifyInitFile(String first)
    {
    	boolean valid = true;
    	File cacheDir = this.getDir("cache", MODE_PRIVATE);
    	File initFile = new File(cacheDir, "init");
    	boolean initFileExists = initFile.exists();
    	
    	try
    	{
	    	if (initFileExists)
	    	{
	    		String originMD5 = null;
	    		FileInputStream fis = new FileInputStream(initFile);
	    		// The buffer is sized by available() and the whole buffer becomes the string that
	    		// is compared.
	    		byte [] buff = new byte[fis.available()];
	    		
	    		while (fis.read(buff) != -1) originMD5 = new String(buff);
	    		
	    		// Whole seconds of the modification time, e.g. 5000 ms gives "5"; the retry below
	    		// uses "4".
	    		String timestamp = (String.valueOf(initFile.lastModified() / 1000));
	    		DeviceInfo di = new DeviceInfo(this);
	    		String location = di.encrypt(first + timestamp);

	    		if (!TextUtils.equals(originMD5, location))
				{
					// 例外处理，如果文件的lastModified出现跳秒的状况则把文件时间减去一秒后再计算一次
					timestamp = String.valueOf(initFile.lastModified() / 1000 - 1);
					location = di.encrypt(first + timestamp);
					
					if (!TextUtils.equals(originMD5, location))
					{
						SharedPreferences.Editor editor = prefs.edit();		
			    		editor.remove("first");
			    		editor.commit();
			    		
			    		// 删除伪造的init文件
			    		initFile.delete();
			    		valid = false;
			    	}
				}
	    		
	    		return valid;
	    	}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return false;
    }
    
    /**
     * Same check as verifyInitFile, but for the "avtivation" file keyed by the activation string.
     * A mismatch removes the "avtivation" preference key.
     */
    private boolean verifyActivationFile(String activation)
    {
    	boolean valid = true;
    	File cacheDir = this.getDir("cache", MODE_PRIVATE);
    	File activateFile = new File(cacheDir, "avtivation");
    	boolean activateFileExists = activateFile.exists();
    	
    	try
    	{
	    	if (activateFileExists)
	    	{
	    		String originMD5 = null;
	    		FileInputStream fis = new FileInputStream(activateFile);
	    		byte [] buff = new byte[fis.available()];
	    		
	    		while (fis.read(buff) != -1) originMD5 = new String(buff);
	    		
	    		String timestamp = (String.valueOf(activateFile.lastModified() / 1000));
	    		DeviceInfo di = new DeviceInfo(this);
	    		String location = di.encrypt(activation + timestamp);

	    		if (!TextUtils.equals(originMD5, location))
				{
	    			// 例外处理，如果文件的lastModified出现跳秒的状况则把文件时间减去一秒后再计算一次
					timestamp = String.valueOf(activateFile.lastModified() / 1000 - 1);
					location = di.encrypt(activation + timestamp);
					
					if (!TextUtils.equals(originMD5, location))
			    	{
						SharedPreferences.Editor editor = prefs.edit();		
			    		editor.remove("avtivation");
			    		editor.commit();
			    		
			    		// 删除伪造的激活文件
			    		activateFile.delete();
			    		valid = false;
			    	}
				}
	    		
	    		return valid;
	    	}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return false;
    }
    
    private void startActivation()
    {
    	Intent activationIntent = new Intent(this, ActivationActivity.class);
    	// Request code 1 is handled by the second case of onActivityResult.
    	startActivityForResult(activationIntent, 1);
    }
    
    // 翻回笔记列表
    final void showNoteList()
    {
    	ViewFlipper flipMain = (ViewFlipper)findViewById(R.id.flipMain);
    	ViewFlipper flipCaption = (ViewFlipper)findViewById(R.id.flipCaption);
    	// Animations are set before the switch so the list slides in from the left; both flippers
    	// go to child 0 so caption and body stay matched.
    	flipMain.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
    	flipMain.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    	flipCaption.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
    	flipCaption.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    	flipMain.setDisplayedChild(0);
    	flipCaption.setDisplayedChild(0);
    }
    
    /**
     * Inserts an empty note stamped with the current time and opens the first displayed row. With
     * newest-first order and an empty search field, that row is the note just inserted.
     */
    final void createNote(boolean animate)
    {
		ContentValues values = new ContentValues();
		values.put("text", "");
		values.put("create_date", System.currentTimeMillis());
		dbHelper.insertRow("notes", values);

		loadNotes();
		if (animate)
		{
			ViewFlipper flipText = (ViewFlipper)findViewById(R.id.flipText);
			// The page-turn animations are set only when animate is true; otherwise flipText keeps
			// whatever animations it already has.
			flipText.setInAnimation(getApplicationContext(), R.anim.page_up_in);
			flipText.setOutAnimation(getApplicationContext(), R.anim.page_down_out);
		}
		
		showNote(0); 
    }
    
    /**
     * Compares the installed versionCode with a number cached in the "update" file. A higher
     * cached number shows a dialog with upgrade and exit buttons; otherwise a fresh server check
     * runs when the file is missing or more than 7 days (604800 s) old.
     */
    private void checkUpdate()
    {
    	File cacheDir = this.getDir("cache", MODE_PRIVATE);
    	File checkFile = new File(cacheDir, "update");
    	int currentVersion = 0;
    	
    	try
    	{
    		PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        	// If the lookup fails, currentVersion stays 0.
        	currentVersion = packageInfo.versionCode;
    	}
    	catch (Exception e)
    	{
    		Log.e("###", "Error in get current version code: " + e.toString());
    	}
    	
    	DialogButtons buttons = new DialogButtons();
    	buttons.add("升级", new OpenDownloadPageCallable(this));
    	buttons.add("退出", new ExitProcessCallable(this));
    	
    	JsonPostTask postTask = new JsonPostTask(this);
    	postTask.setListener(new VersionCheckCallback(this, checkFile, buttons));
    	
    	if (checkFile.exists())
    	{
    		int version = 0;
    		
    		try
    		{
	    		FileInputStream fis = new FileInputStream(checkFile);
	    		byte [] buff = new byte[fis.available()];
	    		String newVersion = null;
	    		
	    		while (fis.read(buff) != -1) newVersion = new String(buff);
	    		fis.close();
	    		
	    		// A non-numeric file makes parseInt throw; the file is then deleted and version
	    		// stays 0, which is never greater than currentVersion.
	    		version = Integer.parseInt(newVersion);
    		}
    		catch (Exception e)
    		{
    			checkFile.delete();
    			Log.e("###", "Error in get version code from local cache: " + e.toString());
    		}
    		
    		if (version > currentVersion)
    		{
				screenLayout.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", buttons, null);
    		}
    		else
    		{
    			// After that deletion lastModified returns 0, so the age check passes and the
    			// server is queried again.
    			long modified = checkFile.lastModified() / 1000;
    			long now = System.currentTimeMillis() / 1000;
    			if (now - modified > 7 * 24 * 60 * 60) postTask.execute("http://update.notes.example/note.php");
    		}
    	}
    	else
    	{
    		postTask.execute("http://update.notes.example/note.php");
    	}
    }
    
    /**
     * True unless the package manager throws NameNotFoundException for the name.
     */
    final boolean isPackageInstalled(String packageName)
    {
    	boolean result = true;
    	PackageManager pm = this.getPackageManager();
    	try
    	{
    		pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    	}
    	catch (PackageManager.NameNotFoundException e)
    	{
    		result = false;
    	}
    	return result;
    }
    
    final void hideKeyboard()
    {
		View viewToReturnFocus = this.findViewById(R.id.layoutRoot);
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    // Uses the root view's window token, so the keyboard closes whichever view has focus.
	    imm.hideSoftInputFromWindow(viewToReturnFocus.getWindowToken(), 0);
    }
    
    final int getDrawableHeight(int id)
    {
    	// Only works for bitmap resources, since any other drawable type makes the cast throw. It
    	// returns the decoded bitmap's pixel height.
    	BitmapDrawable image = (BitmapDrawable)getResources().getDrawable(id);
		return image.getBitmap().getHeight(); 
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	Bundle extras;
    	int daysLeft;
    	String activation;
    	View helpLayout;
    	
		// Code 0 comes from the intro screen started on first focus, and code 1 from
		// startActivation.
		switch (requestCode)
		{
			case 0:
				// Result 0 is the platform's cancel code, and this screen finishes on it.
				if (resultCode == 0)
				{
					finish();
				}
				else
				{
					extras = data.getExtras();
					
					activation = extras.getString("activation");
					daysLeft = Integer.valueOf(extras.getInt("left"));
					// Activation is required only when the trial days have run out and the code is
					// not 16 characters long.
					if (daysLeft <= 0 && activation.length() != 16)
					{
						startActivation();
					}
					else
					{
						helpLayout = View.inflate(this, R.layout.help1, null);
						helpPopup = new PopupWindow(helpLayout, screenWidth, screenHeight - statusBarHeight);
						helpPopup.setOutsideTouchable(false);
						helpPopup.setBackgroundDrawable(new BitmapDrawable());
						helpPopup.setAnimationStyle(R.style.fade);
						helpPopup.showAtLocation((View)findViewById(R.id.layoutRoot), Gravity.NO_GRAVITY, 0, statusBarHeight);
						FrameLayout layoutHelp = (FrameLayout)helpLayout.findViewById(R.id.layoutHelp);
						layoutHelp.setOnClickListener(new RestoreBackupClickListener(this));
						
			        	SharedPreferences.Editor editor = prefs.edit();
			        	// Enables the editor help popup and the SD-card backup on exit for a user
			        	// who has just finished the intro.
			        	editor.putBoolean("showHelpHint2", true);
			        	editor.putBoolean("autoSDBackup", true);
			        	editor.commit();
					}
				}

				break;

			case 1:
				// Result 1 shows the success dialog; any other non-zero result does nothing.
				if (resultCode == 0)
				{
					finish();
				}
				else if (resultCode == 1)
				{
					screenLayout.showWithCancel("激活成功", "感谢您购买灵感笔记，您现在可以在本设备上无限制地使用，并免费获取后续版本的更新，祝您使用愉快！", "好");
				}
				
				break;
				
			default:
				break;
		}
	}
    
    @Override
    public boolean onDown(MotionEvent e)
    {
    	return false;
    }

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		ViewFlipper flipMain = (ViewFlipper)findViewById(R.id.flipMain);
		// Only child 0, the list page, reacts to a fling.
		switch (flipMain.getDisplayedChild())
		{
			case 0:
				// The downward drag must be longer than half the screen height in integer pixels,
				// e.g. more than 400 on an 800 px screen.
				if (e2.getY() - e1.getY() > this.screenHeight * 1 / 2)
				{
					showSearch();
				}
				break;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
	
	/**
	 * Slides the search panel in from above; it acts only when the panel is GONE, so a panel that
	 * is merely invisible is left alone.
	 */
	private void showSearch()
	{
		ListView listView = (ListView)findViewById(R.id.listNotes);
		LinearLayout searchLayout = (LinearLayout)findViewById(R.id.layoutSearch);
		TextView txtMainTitle = (TextView)findViewById(R.id.txtMainTitle);
		ImageButton btnNew2 = (ImageButton)findViewById(R.id.btnNew2); // 搜索面板的新建按钮
		Button cancelSearchButton = (Button)findViewById(R.id.btnCancelSearch); // 搜索面板上的取消按钮
		
		if (searchLayout.getVisibility() == View.GONE)
		{
			// 设置标题为“搜索”
			txtMainTitle.setText(R.string.search);
		
    		// 开始动画
			TranslateAnimation listAnim = new TranslateAnimation(
	    			0, 0, 
	    			0 - getDrawableHeight(R.drawable.search_bg), 0
	    			);
			// The panel is made visible before the shared 600 ms animation starts at minus the
			// search_bg height, so the panel and the list move down together.
			listAnim.setDuration(600);
			listAnim.setAnimationListener(new ScrollBarAnimListener(this, listView));
			
			// 应用动画
			searchLayout.setVisibility(View.VISIBLE);
			searchLayout.startAnimation(listAnim);
			listView.startAnimation(listAnim);
			
			// 同步动画，调整取消菜单项
			TranslateAnimation btnAnim = new TranslateAnimation(98, 0, 0, 0);
			btnAnim.setDuration(500);
			// The cancel button is made visible before it slides in from 98 px right, while the
			// new-note button slides 98 px out at the same time.
			cancelSearchButton.setVisibility(View.VISIBLE);
			cancelSearchButton.startAnimation(btnAnim);
			
			/**
			 * 第二阶段动画，调整其他菜单项
			 */
			TranslateAnimation newNoteAnim = new TranslateAnimation(0, 98, 0, 0);
			newNoteAnim.setDuration(500);
			btnNew2.startAnimation(newNoteAnim);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Touches that no child consumes go straight to the gesture detector.
		return gestureDetector.onTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Views handle the event first, then the detector sees it too; the value returned is the
		// detector's, not the views'.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}
	
	// 处理返回、菜单和搜索按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		ViewFlipper flipCaption;
		LinearLayout searchLayout;
		
		// The back key depends on this flipper's page: on the list it closes search or exits, and
		// in the editor it saves and returns to the list.
		ViewFlipper flipMain = (ViewFlipper)findViewById(R.id.flipMain);
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
    		flipCaption = (ViewFlipper)findViewById(R.id.flipCaption);
    		// Set before any flip so a return to the list animates left-in and right-out.
    		flipMain.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
        	flipMain.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
        	flipCaption.setInAnimation(getApplicationContext(), R.anim.flip_left_in);
        	flipCaption.setOutAnimation(getApplicationContext(), R.anim.flip_right_out);
    		searchLayout = (LinearLayout)findViewById(R.id.layoutSearch);

    		switch (flipMain.getDisplayedChild())
			{
				case 0:
					// 监听返回键，如果搜索面板展开则取消搜索模式
					if (searchLayout.getVisibility() == View.VISIBLE)
					{
						hideSearch();
					}
					else
					{
						// While a help popup is showing, back on the list page does nothing.
						boolean helpShowing = helpPopup != null && helpPopup.isShowing();
						
						if (!helpShowing)
						{
							try
							{
								// 退出应用时保存SD卡备份
					    		boolean autoSDBackup = prefs.getBoolean("autoSDBackup", true);
					    		// Defaults to true, so the database is copied to AirNote/db.bak on
					    		// external storage unless the preference turns it off.
					    		if (autoSDBackup)
					    		{
						    		// 拷贝当前数据库到SD卡备份
						    		File data = getDatabasePath("local.db");
						    		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/AirNote/");
									File toFile = new File(dir, "db.bak");
									if (!dir.exists()) dir.mkdirs();
									try
									{
										FileCopier.copyFile(data, toFile);
									}
									catch (IOException e)
									{
										e.printStackTrace();
									}
					    		}
							}
							finally
							{
								// Placed in finally so the process ends even if the backup throws
								// something other than IOException.
								System.exit(0);
							}
						}
					}
					break;
				case 1:
					boolean helpShowing = helpPopup != null && helpPopup.isShowing();
					if (!helpShowing)
					{
						// 点击返回键的时候不需要再确认就直接保存编辑后的内容
						saveEdit();
						
						// 隐藏笔记编辑页面，回到列表页
			    		flipMain.setDisplayedChild(0);
			    		flipCaption.setDisplayedChild(0);
					}
					break;
			}

    		return false;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// 如果当前显示的是笔记列表，可以点击打开设置菜单
			if (flipMain.getDisplayedChild() == 0)
			{
		    	// Settings open only from the list page; on the editor page the key does nothing.
		    	startActivity(new Intent(this, SettingsActivity.class));
			}
			return false;
		}
		else if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			// 如果当前显示的是笔记列表，可以打开搜索模式
			if (flipMain.getDisplayedChild() == 0)
			{
				showSearch();
			}
			return false;
		}

		return false;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs once, on the first call, whatever hasFocus is; a throw before the flag is cleared
		// makes it run again on the next focus change.
		if (firstFocus)
		{
			// 获取当前屏幕的尺寸像素
			DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        screenWidth = dm.widthPixels;
	        screenHeight = dm.heightPixels;
	        
	        // 获取状态栏的高度
	        Rect frame = new Rect();
	        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	        // The top of the visible frame is used as the status bar height for all popup
	        // placement.
	        statusBarHeight = frame.top;
	        
	        // Created here, so screenLayout is null until this point; checkUpdate and
	        // onActivityResult both use it.
	        screenLayout = new DialogPresenter(this, findViewById(R.id.layoutRoot), screenWidth, screenHeight, statusBarHeight);
			
			// 验证主要配置信息防止伪造
			String first = prefs.getString("first", "");
			String activation = prefs.getString("activation", "");
			// verifyInitFile also returns false when the file is missing or unreadable, so this
			// branch repeats the cleanup for those cases before showing the exit dialog.
			if (!TextUtils.isEmpty(first) && !this.verifyInitFile(first))
			{
				SharedPreferences.Editor editor = prefs.edit();		
	    		editor.remove("first");
	    		editor.commit();
	    		
	    		// 删除伪造的init文件
				File cacheDir = this.getDir("cache", MODE_PRIVATE);
				File initFile = new File(cacheDir, "init");
				initFile.delete();
				
				DialogButtons buttons = new DialogButtons();
	        	buttons.add("退出", new ExitAfterActionCallable(this));
				screenLayout.showWithButtons("提示", "发现配置文件已损坏，请退出后重新开始使用。", buttons, null);
			}
			else if (!TextUtils.isEmpty(activation) && !this.verifyActivationFile(activation))
			{
				SharedPreferences.Editor editor = prefs.edit();		
	    		editor.remove("activation");
	    		editor.remove("name");
	    		editor.commit();
	    		
	    		// 删除伪造的激活文件
				File cacheDir = this.getDir("cache", MODE_PRIVATE);
				File initFile = new File(cacheDir, "avtivation");
				initFile.delete();
				
				DialogButtons buttons = new DialogButtons();
	        	buttons.add("退出", new ExitAfterSkipCallable(this));
				screenLayout.showWithButtons("提示", "激活码状态发现异常，请退出后重新开始使用。", buttons, null);
			}
			else if (TextUtils.isEmpty(first))
			{
				// No stored setup value means the intro runs, and its result arrives in
				// onActivityResult with code 0.
				Intent introActivity = new Intent(this, IntroActivity.class);		
				startActivityForResult(introActivity, 0);
			}
			else if (!TextUtils.isEmpty(activation))
			{
				// 每隔一周找服务器确认激活码状态
				long last = prefs.getLong("check", 0);
				long now = System.currentTimeMillis() / 1000;
				// The server is asked again after more than 7 days, or when the clock has moved
				// behind the stored time.
				if (now - last > 7 * 24 * 60 * 60 || now - last < 0)
				{
					JsonPostTask task = new JsonPostTask(this);
					task.setListener(new ActivationCheckCallback(this, now));
					DeviceInfo di = new DeviceInfo(this);
					// Posts the activation code and this device's id; ActivationCheckCallback
					// receives now, the time of this check in seconds.
					task.execute("http://api.notes.example/check.php", activation, di.deviceId);
				}
			}
			else
			{
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				Date date;
				try
				{
					date = format.parse(first);
					long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
					// Seven-day trial in seconds, e.g. first set 3 days ago gives 604800 - 259200
					// = 345600 left and no action, while 8 days gives a negative value and starts
					// activation.
					long left = 7 * 24 * 60 * 60 - diff;
					
					if (left <= 0)
					{
						startActivation();
					}
				}
				catch (Exception e)
				{
					// An unparseable first value is only logged, and the trial is not enforced.
					e.printStackTrace();
				}
			}
			
			// 检测版本更新情况
			checkUpdate();
			
			// 计算编辑框的最小高度
			FrameLayout layoutInfo1 = (FrameLayout)findViewById(R.id.layoutInfo1);
			NoteText note1 = (NoteText)findViewById(R.id.note1);
			NoteText note2 = (NoteText)findViewById(R.id.note2);
			
			// Subtracts the status bar, four chrome bitmaps and layoutInfo1's layout height, e.g.
			// 800 - 38 - 50 - 10 - 60 - 40 - 50 = 552. layoutInfo1 needs a fixed pixel height for
			// this to subtract.
			noteMinHeight = screenHeight - statusBarHeight
					- getDrawableHeight(R.drawable.caption_bg)
					- getDrawableHeight(R.drawable.top)
					- getDrawableHeight(R.drawable.bottom_bg)
					- layoutInfo1.getLayoutParams().height
					- getDrawableHeight(R.drawable.btn_prev_normal);
			note1.setMinHeight(noteMinHeight);
			note2.setMinHeight(noteMinHeight);
			
			// 加载共享面板
	    	View shareLayout = View.inflate(this, R.layout.share, null);
	    	LinearLayout layoutExport = (LinearLayout)shareLayout.findViewById(R.id.layoutExport);
	    	// Covers the screen below the status bar, the same area as the help popups.
	    	PopupWindow sharePanel = new PopupWindow(shareLayout, screenWidth, screenHeight - frame.top);
			sharePanel.setOutsideTouchable(false); // 设置为false菜单点击的时候菜单不会自动消失
			sharePanel.setAnimationStyle(R.style.fade);
			// A focusable popup takes key events itself while it is open.
			sharePanel.setFocusable(true);
			
			// 绑定共享按钮单击
			ImageButton btnShare = (ImageButton)findViewById(R.id.btnShare);
			// The opener gets the panel, the visible frame and the export layout, while the cancel
			// listener gets the same layout and panel.
			btnShare.setOnClickListener(new TallPopupOpenListener(this, sharePanel, frame, layoutExport));
			
			// 绑定共享面板上的取消按钮
			Button btnCancelShare = (Button)shareLayout.findViewById(R.id.btnCancelShare);
			btnCancelShare.setOnClickListener(new PopupCloseListener(this, layoutExport, sharePanel));
			
			// 微博共享按钮的单击
			Button btnWeiboShare = (Button)shareLayout.findViewById(R.id.btnWeiboShare);
			btnWeiboShare.setOnClickListener(new ShareClickListener(this));
			
			// 短信共享按钮的单击事件
			Button btnSMSShare = (Button)shareLayout.findViewById(R.id.btnSMSShare);
			btnSMSShare.setOnClickListener(new SmsShareListener(this));
			
			// 邮件共享按钮的单击事件
			Button btnMailShare = (Button)shareLayout.findViewById(R.id.btnMailShare);
			btnMailShare.setOnClickListener(new EmailShareListener(this));
			
			//加载删除确认面板
			View deleteLayout = View.inflate(this, R.layout.delete_confirm, null);
			LinearLayout layoutDeleteConfirm = (LinearLayout)deleteLayout.findViewById(R.id.layoutDeleteConfirm);
			// Built like the share panel, but with delete-confirm content.
			PopupWindow deletePanel = new PopupWindow(deleteLayout, screenWidth, screenHeight - frame.top);
			deletePanel.setOutsideTouchable(false);
			deletePanel.setAnimationStyle(R.style.fade);
			deletePanel.setFocusable(true);
			
			ImageButton btnTrash = (ImageButton)findViewById(R.id.btnTrash);
			btnTrash.setOnClickListener(new ShortPopupOpenListener(this, deletePanel, frame, layoutDeleteConfirm));
			
			Button btnDeleteCancel = (Button)deleteLayout.findViewById(R.id.btnDeleteCancel);
			btnDeleteCancel.setOnClickListener(new SlideDownClickListener(this, layoutDeleteConfirm, deletePanel));
			
			Button btnDeleteConfirm = (Button)deleteLayout.findViewById(R.id.btnDeleteConfirm);
			// Cancel and confirm both receive the confirm layout and the panel, so each can close
			// the same popup.
			btnDeleteConfirm.setOnClickListener(new DeleteNoteClickListener(this, layoutDeleteConfirm, deletePanel));
    		
			// Cleared only after all setup succeeds, which keeps later focus changes from
			// rebuilding the popups and listeners.
			firstFocus = false;
		}
	}
}
