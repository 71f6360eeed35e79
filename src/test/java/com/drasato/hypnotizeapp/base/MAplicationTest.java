/*
 * Checks the application start-up in Robolectric: the preference defaults written at first launch,
 * that a second onCreate keeps them, and that initData builds four playlists and posts the stored
 * one on the default EventBus. It also checks that the cache proxy is made once with its
 * directory, and how makeMultiDirs reports its result.
 */
package com.drasato.hypnotizeapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.drasato.hypnotizeapp.event.InitDefaultPlayListEvent;
import com.drasato.hypnotizeapp.model.PlayList;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric creates the application and runs its onCreate before each test, with empty
 * preferences, so every test starts from a first launch.
 */
@RunWith(RobolectricTestRunner.class)
public class MAplicationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so this one-shot latch and the captured event
     * never carry over between tests.
     */
    private final CountDownLatch received = new CountDownLatch(1);
    private InitDefaultPlayListEvent event;

    private MAplication app() {
        return (MAplication) RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * Must be public and annotated for EventBus to find it once register(this) is called.
     */
    @Subscribe
    public void onInitDefaultPlayList(InitDefaultPlayListEvent event) {
        this.event = event;
        received.countDown();
    }

    @Test
    public void firstLaunchWritesTheDefaults() {
        SharedPreferences prefs = prefs();
        assertEquals("LOOP", prefs.getString("lastMode", null));
        assertEquals(0, prefs.getInt("lastPlayList", -1));
        assertEquals(0, prefs.getInt("lastPlaySong", -1));
        assertEquals(0, prefs.getInt("lastPlayDuration", -1));
        assertTrue(prefs.getBoolean("openContinueMode", false));
        assertTrue(prefs.getBoolean("openAlarmMode", false));
        assertFalse(prefs.getBoolean(MAplication.IS_FIRST_RUN, true));
    }

    @Test
    public void laterLaunchKeepsStoredValues() {
        // commit writes synchronously, so a second onCreate sees first-run already cleared and
        // must keep 2 and false rather than restore the defaults 0 and true.
        prefs().edit().putInt("lastPlayList", 2).putBoolean("openAlarmMode", false).commit();
        app().onCreate();
        assertEquals(2, prefs().getInt("lastPlayList", -1));
        assertFalse(prefs().getBoolean("openAlarmMode", true));
    }

    @Test
    public void initDataBuildsThePlayListsAndPostsTheStoredOne() throws Exception {
        MAplication app = app();
        // Playlists stay null until initData runs.
        assertNull(app.getPlayLists());
        prefs().edit().putInt("lastPlayList", 2).putInt("lastPlaySong", 3).commit();
        EventBus.getDefault().register(this);
        try {
            app.initData();
            // Runs whatever initData queued on the main looper, so the event can arrive before the
            // wait below.
            shadowOf(Looper.getMainLooper()).idle();
            // A bounded wait turns a missing post into a failure instead of a hang.
            assertTrue(received.await(10, TimeUnit.SECONDS));
        } finally {
            // In finally, so the bus singleton never keeps this instance subscribed into later
            // tests.
            EventBus.getDefault().unregister(this);
        }
        List<PlayList> playLists = app.getPlayLists();
        String[] names = {"white", "nature", "light", "think"};
        int[] sizes = {6, 6, 6, 2};
        assertEquals(4, playLists.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, playLists.get(i).getId());
            assertEquals(names[i], playLists.get(i).getName());
            assertEquals(sizes[i], playLists.get(i).getSongs().size());
        }
        // lastPlayList 2 selects list index 2, "light", whose id is 3, so the stored value is a
        // zero-based position, not an id.
        assertSame(playLists.get(2), event.getPlayList());
        assertEquals(3, event.getPlayIndex());
    }

    @Test
    public void proxyIsMadeOnceWithItsCacheDirectory() {
        MAplication app = app();
        // Two calls give the same object.
        assertSame(MAplication.getProxy(app), MAplication.getProxy(app));
        assertTrue(new File(app.getExternalFilesDir(null), "MusicCache").isDirectory());
    }

    @Test
    public void makeMultiDirsSaysWhetherItMadeTheTree() {
        String path = new File(tmp.getRoot(), "a/b").getPath();
        assertTrue(MAplication.makeMultiDirs(path));
        assertTrue(new File(path).isDirectory());
        // False on the second call because the tree already exists.
        assertFalse(MAplication.makeMultiDirs(path));
    }
}
