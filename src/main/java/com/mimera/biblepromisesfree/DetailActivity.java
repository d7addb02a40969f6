/*
 * Shows one verse at a time from an ordered list of verse ids inside a three-child ViewFlipper.
 * The current verse, its successor and its predecessor stay loaded, so a horizontal fling can
 * slide straight to a neighbor. onCreate opens the database, reads the category from the intent,
 * builds the id list through the overridable loadIds, and then fills all three panels. Each fling
 * updates contentId and currentIndex at once, and when the outgoing slide ends the two hidden
 * panels are reloaded around the new position. The list wraps at both ends, a special category id
 * turns on daily mode with day labels and category prefixes, and any shared-preference change
 * reloads every panel.
 */
package com.mimera.biblepromisesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.ads.AdView;

import tracking.analytics.agent.ScreenTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Opened in onCreate before the id list is built and closed in onDestroy; subclasses also read
     * it in formatSource.
     */
    protected BibleDatabaseHelper database;
    /**
     * Verse ids in display order, filled by loadIds; currentIndex points into this array.
     */
    protected long[] ids;

    /**
     * Id of the verse shown now; it starts from the intent extra and changes with each fling.
     */
    private long contentId;
    /**
     * Category whose verses fill ids; the daily marker value turns on daily mode instead.
     */
    private long categoryId;
    private boolean dailyMode;
    /**
     * Real category behind a daily entry, used in place of categoryId when setting up the favorite
     * buttons.
     */
    private long dailyCategoryId;
    /**
     * Position of contentId in ids, kept in step with it by moveForward and moveBackward.
     */
    private int currentIndex;
    /**
     * Maps a verse id to a label such as "December 25"; it is filled only in daily mode.
     */
    private HashMap<Long, String> dayNames;

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private ViewFlipper flipper;
    /**
     * Receives the activity's touch events through onTouchEvent.
     */
    GestureDetector gestureDetector;

    /**
     * One banner per flipper panel; each is paused, resumed and destroyed along with the activity.
     */
    private AdView ad1;
    private AdView ad2;
    private AdView ad3;

    /**
     * Result of a neighbor lookup; both fields stay -1 until nextEntry or previousEntry sets them.
     */
    public class Position {
        public long id = -1;
        public int index = -1;
    }

    /**
     * Builds the fling handler and registers this activity for preference changes; onDestroy
     * removes the registration.
     */
    private void setupGestures() {

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY) {
                // A fling is ignored while the flipper is auto-flipping. A rightward fling faster
                // than 300 px/s goes back, a leftward one faster than -300 goes forward, and
                // slower flings are consumed with no effect.
                if (!flipper.isFlipping()) {
                    if (velocityX > 300) {
                        showPreviousVerse();
                        return true;
                    }
                    else if (velocityX < -300) {
                        showNextVerse();
                    }
                }
                return true;
            }
        });

        // onCreate calls this last, so preference callbacks can only arrive after the panels have
        // first been loaded.
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this);
    }


    /**
     * Only called for the darker backgrounds; with the others, the text keeps the colors set in
     * the layout.
     */
    private void setContainerTextColor(int textColor) {

        TextView detailSource1 = (TextView)findViewById(R.id.detailContainer1Source);
        TextView detailText1 = (TextView)findViewById(R.id.detailContainer1Text);
        TextView detailSource2 = (TextView)findViewById(R.id.detailContainer2Source);
        TextView detailText2 = (TextView)findViewById(R.id.detailContainer2Text);
        TextView detailSource3 = (TextView)findViewById(R.id.detailContainer3Source);
        TextView detailText3 = (TextView)findViewById(R.id.detailContainer3Text);

        detailSource1.setTextColor(textColor);
        detailText1.setTextColor(textColor);

        detailSource2.setTextColor(textColor);
        detailText2.setTextColor(textColor);

        detailSource3.setTextColor(textColor);
        detailText3.setTextColor(textColor);
    }

    /**
     * Must run before loadPanels, which reads flipper.
     */
    private void setupAnimations() {

        flipper = (ViewFlipper)findViewById(R.id.detailViewFlipper);

        slideLeftIn     = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut    = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightIn    = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut   = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        // Each slide lasts 250 ms, overriding whatever duration the animation resources set.
        slideLeftIn.setDuration(250);
        slideLeftOut.setDuration(250);
        slideRightIn.setDuration(250);
        slideRightOut.setDuration(250);

        // Only the outgoing animations carry listeners, so the hidden panels are refilled once per
        // slide. By then showNext or showPrevious has already moved currentIndex.
        slideLeftOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                advanceAfterAnimation();
                updateTitle();
            }
        });

        slideRightOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                advanceAfterAnimation();
                updateTitle();
            }
        });
    }

    /**
     * Fills panel 1, 2 or 3 with the verse of the given id. The source is split at its last space
     * and last colon, so "1 John 3:16" gives book "1 John", chapter "3" and verse "16". The book's
     * position in the English title array picks the translated name from the parallel array, and
     * formatSource may then add a prefix.
     */
    private void loadPanel(int panelId, long id) {

        Cursor cursor;
        TextView sourceTextView = null;
        TextView textTextView = null;
        Button favoriteButton = null;
        String source, title, text, translatedBook, book, chapter, verseNum;
        String[] enBooks;
        int bookIndex;

        database.openDatabase();
        cursor = database.getVerse(id);
        source   = cursor.getString(cursor.getColumnIndexOrThrow("SourceFrom"));
        // Which text column is read depends on BibleDatabaseHelper.getTranslationColumn.
        text   = cursor.getString(cursor.getColumnIndexOrThrow(BibleDatabaseHelper.getTranslationColumn(this)));
        cursor.close();

        book = source.substring(0, source.lastIndexOf(' '));
        chapter = source.substring(source.lastIndexOf(' ') + 1, source.lastIndexOf(':'));
        verseNum = source.substring(source.lastIndexOf(':') + 1);

        Log.d("detail", "short source: " + source);
        Log.d("detail", "book: " + book);
        Log.d("detail", "chapter: " + chapter);
        Log.d("detail", "verse: " + verseNum);

        enBooks = this.getResources().getStringArray(R.array.en_phrase_titles);

        bookIndex = new ArrayList<String>(Arrays.asList(enBooks)).indexOf(book);
        translatedBook = getResources().getStringArray(R.array.translated_phrase_titles)[bookIndex];
        title = formatSource(id, translatedBook + " " + chapter + ":" + verseNum);

        switch (panelId) {
        case 1:
            favoriteButton = (Button) findViewById(R.id.favorite1Button);
            sourceTextView = (TextView) findViewById(R.id.detailContainer1Source);
            textTextView   = (TextView) findViewById(R.id.detailContainer1Text);
            break;

        case 2:
            favoriteButton = (Button) findViewById(R.id.favorite2Button);
            sourceTextView = (TextView) findViewById(R.id.detailContainer2Source);
            textTextView   = (TextView) findViewById(R.id.detailContainer2Text);
            break;

        case 3:
            favoriteButton = (Button) findViewById(R.id.favorite3Button);
            sourceTextView = (TextView) findViewById(R.id.detailContainer3Source);
            textTextView   = (TextView) findViewById(R.id.detailContainer3Text);
        }

        sourceTextView.setText(title);
        textTextView.setText(text);

        // In daily mode the favorite is recorded against the verse's real category rather than the
        // daily marker.
        long categoryLookupId = dailyMode ? dailyCategoryId : categoryId;

        FavoritesStore.setupFavoriteButton(getBaseContext(),
                id, categoryLookupId,
                favoriteButton, false);
    }

    /**
     * Fills all three panels from scratch around currentIndex; it is used at startup and after a
     * preference change.
     */
    private void loadPanels() {
        refreshTitle();
        // The displayed child d shows the current entry, child (d+1)%3 the next and child (d+2)%3
        // the previous, matching the showNext and showPrevious direction.
        int childIndex = flipper.getDisplayedChild();
        // Example: with child 2 displayed, panel 3 gets the current verse, panel (2+1)%3+1 = 1
        // gets the next, and panel (2+2)%3+1 = 2 gets the previous.
        loadPanel(childIndex + 1, this.contentId);
        loadPanel((childIndex + 1) % 3 + 1, this.nextEntry().id);
        loadPanel((childIndex + 2) % 3 + 1, this.previousEntry().id);
    }

    /**
     * The slide starts first and the index moves at once. When the out animation ends,
     * advanceAfterAnimation therefore already sees the new position.
     */
    private void showNextVerse() {
        flipper.setInAnimation(slideLeftIn);
        flipper.setOutAnimation(slideLeftOut);
        flipper.showNext();
        moveForward();
    }

    private void showPreviousVerse() {
        flipper.setInAnimation(slideRightIn);
        flipper.setOutAnimation(slideRightOut);
        flipper.showPrevious();
        moveBackward();
    }

    /**
     * Reads the source reference and the translated text of the current verse, in that order.
     */
    private String[] getSourceAndText() {

        String source, text;

        String[] result = new String[2];

        Cursor c = database.getVerse(contentId);
        source = c.getString(c.getColumnIndexOrThrow("SourceFrom"));
        text = c.getString(c.getColumnIndexOrThrow(BibleDatabaseHelper.getTranslationColumn(this)));
        c.close();

        result[0] = source;
        result[1] = text;

        return result;
    }

    /**
     * Builds a plain-text send intent. Its body is the verse text, then its source in parentheses,
     * then a link ending in contentId, so id 42 ends the link with "/42".
     */
    private Intent buildShareIntent() {

        Intent theIntent = null;
        String shareBody;
        String subject;
        String[] sourceAndText;

        sourceAndText = getSourceAndText();

        subject = getString(R.string.share_email_subject);
        shareBody = sourceAndText[1]
                + " ("  + sourceAndText[0] + ") "
                + "http://verse-links.example/" + contentId;

        theIntent = new Intent(Intent.ACTION_SEND);
        theIntent.setType("text/plain");
        theIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        theIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        return theIntent;
    }

    /**
     * Linear search; an id not in the list yields 0, so the view opens on the first entry.
     */
    private int indexOfId(long id) {

        int count = ids.length;

        for (int i = 0; i < count; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Wraps around: from the last index, or any index beyond it, the next entry is index 0. With 5
     * ids, index 4 gives 0 and index 2 gives 3.
     */
    private Position nextEntry() {

        Position p = new Position();
        int position = currentIndex;
        int lastIndex = ids.length - 1;

        if (position < lastIndex) {
            p.id = ids[position + 1];
            p.index = position + 1;
        }
        else if  (position == lastIndex) {
            p.id = ids[0];
            p.index = 0;
        }
        else {
            p.id = ids[0];
            p.index = 0;
        }

        return p;
    }

    /**
     * Mirror of nextEntry: index 0 wraps to the last index, so with 5 ids index 0 gives 4 and
     * index 3 gives 2. A negative index falls back to 0.
     */
    private Position previousEntry() {

        Position p = new Position();
        int position = currentIndex;
        int lastIndex = ids.length - 1;

        if (position > 0) {
            p.id = ids[position - 1];
            p.index = position - 1;
        }
        else if  (position == 0) {
            p.id = ids[lastIndex];
            p.index = lastIndex;
        }
        else {
            p.id = ids[0];
            p.index = 0;
        }

        return p;
    }

    /**
     * Runs after openDatabase, because loadIds queries it, and before loadPanels, which needs ids
     * and currentIndex.
     */
    private void readIntentExtras() {
        Intent passedIntent = getIntent();
        Bundle passedExtras = passedIntent.getExtras();
        contentId = passedExtras.getLong("contentId");
        categoryId = passedExtras.getLong("categoryId");

        // This category id marks the daily verses list
        dailyMode = categoryId == 999999L;

        if (dailyMode) {
            dailyCategoryId = passedExtras.getLong("categoryIdRealForDaily");
        }

        // Created before loadIds so that daily mode can fill it while reading the cursor.
        dayNames = new HashMap<Long, String>();

        loadIds();

        currentIndex = indexOfId(contentId);
    }

    private void moveForward() {
        Position p = nextEntry();
        contentId = p.id;
        currentIndex = p.index;
    }

    private void moveBackward() {
        Position p = previousEntry();
        contentId = p.id;
        currentIndex = p.index;
    }

    /**
     * A failure to open propagates out of onCreate unchanged.
     */
    private void openDatabase() {
        database = new BibleDatabaseHelper(this);
        try {
            database.openDatabase();
        }
        catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Picks one of nine backgrounds at random. A value outside 1 to 9 leaves the layout's
     * background and text colors untouched.
     */
    private void applyBackground() {
        LinearLayout containerLayout;
        int resource;

        int rand = RandomPicker.nextRandomNumber(9);

        containerLayout = (LinearLayout)findViewById(R.id.detailContainer);


        switch (rand) {
        case 1: resource = R.drawable.background1; break;
        case 2: resource = R.drawable.background2; break;
        case 3: resource = R.drawable.background3; break;
        case 4: resource = R.drawable.background4; break;
        case 5: resource = R.drawable.background5; break;
        case 6: resource = R.drawable.background6; break;
        case 7: resource = R.drawable.background7; break;
        case 8: resource = R.drawable.background8; break;
        case 9: resource = R.drawable.background9; break;
        default: return;

        }

        containerLayout.setBackgroundResource(resource);

        if (rand == 2 || rand == 4 || rand == 6 || rand == 8 || rand == 9) {
            // These backgrounds use white text
            setContainerTextColor(Color.WHITE);
        }
    }

    /**
     * The window title is always blanked; in daily mode the action bar then shows the day label of
     * the entry at currentIndex.
     */
    private void updateTitle() {

        setTitle("");

        if (dailyMode) {
            try {
                getSupportActionBar().setTitle(dayNames.get(ids[currentIndex]));
            }
            catch (NullPointerException npe) {
                // The action bar may be missing
            }
        }
    }

    /**
     * In daily mode the verse's category label is prepended, giving label, colon, space, then the
     * reference; otherwise the reference is returned as is.
     */
    protected String formatSource(long verseId, String source) {

        if (dailyMode) {
            return database.getCategoryLabel(verseId) + ": " + source;
        }
        else {
            return source;
        }
    }

    /**
     * Each row's _id is stored at the cursor's own position, so ids follows the query's row order.
     * In daily mode DayKey is read as day-month: "25-12" gives day 25 and month 12, which is
     * stored as 11 because Calendar months start at 0, and it formats as "December 25".
     */
    protected void loadIds() {
        Cursor c = database.getVersesInCategory(categoryId);
        ids = new long[c.getCount()];

        if (c.moveToFirst()) {
            do {
                ids[c.getPosition()] = c.getLong(c.getColumnIndex("_id"));

                if (dailyMode) {
                    String dayKey = c.getString(c.getColumnIndex("DayKey"));
                    String[] daySplit = dayKey.split("-");

                    int dayOfMonth = Integer.parseInt(daySplit[0]);
                    int month = Integer.parseInt(daySplit[1]);

                    Calendar cal = new GregorianCalendar();
                    cal.set(Calendar.DATE, dayOfMonth);
                    cal.set(Calendar.MONTH, month - 1);

                    SimpleDateFormat dayFormat = new SimpleDateFormat("MMMM d", Locale.US);
                    String name = dayFormat.format(cal.getTime());

                    dayNames.put(ids[c.getPosition()], name);
                }

            } while (c.moveToNext());
        }
        c.close();

    }

    /**
     * Overridable title hook, called at the start of loadPanels.
     */
    protected void refreshTitle() {
        if (dailyMode) {
            updateTitle();
        }
        else {
            setTitle("");
        }
    }

    /**
     * Called when an outgoing slide ends. The displayed child already holds the current verse, so
     * only the two hidden panels are refilled. For child 1, panel 1 gets the previous verse and
     * panel 3 the next, the same layout loadPanels uses.
     */
    public void advanceAfterAnimation() {

        int childIndex;

        childIndex = flipper.getDisplayedChild();

        switch (childIndex) {
        case 1:
            loadPanel(1, previousEntry().id);
            loadPanel(3, nextEntry().id);
            break;

        case 0:
            loadPanel(2, nextEntry().id);
            loadPanel(3, previousEntry().id);
            break;

        case 2:
            loadPanel(1, nextEntry().id);
            loadPanel(2, previousEntry().id);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before applyBackground and every later view lookup.
        setContentView(R.layout.detail_b);

        applyBackground();
        // Order matters: the database must be open before readIntentExtras builds ids, and
        // setupAnimations assigns flipper before loadPanels uses it.
        openDatabase();
        readIntentExtras();
        setupAnimations();
        loadPanels();
        setupGestures();

        ad1 = AdManager.createAdBanner(this, (RelativeLayout)findViewById(R.id.detailContainer1));
        ad2 = AdManager.createAdBanner(this, (RelativeLayout)findViewById(R.id.detailContainer2));
        ad3 = AdManager.createAdBanner(this, (RelativeLayout)findViewById(R.id.detailContainer3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so no later preference change reaches this activity
        // during teardown.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        ad1.destroy();
        ad2.destroy();
        ad3.destroy();

        super.onDestroy();
        if (database != null)
            database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        // Up navigation rebuilds the parent's back stack when the parent belongs to another task;
        // otherwise it returns to the existing parent.
        case android.R.id.home:
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntentWithParentStack(upIntent);
                stackBuilder.startActivities();
            } else {
                NavUtils.navigateUpTo(this, upIntent);
            }
            return true;

        // After launching the chooser, control falls through to the superclass's handling.
        case R.id.action_share:
            startActivity(Intent.createChooser(buildShareIntent(), null));
            break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        ad1.pause();
        ad2.pause();
        ad3.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ad1.resume();
        ad2.resume();
        ad3.resume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Any preference change reloads all three panels on the UI thread, so the displayed text is
     * re-read from the database.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                loadPanels();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenTracker.logEvent("Activity.Detail");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the gesture detector; only flings change the verse.
        return gestureDetector.onTouchEvent(event);
    }

}
