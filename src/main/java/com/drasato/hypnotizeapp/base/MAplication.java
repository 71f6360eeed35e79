/*
 * Application subclass that sets up process-wide state: it initializes the Umeng SDK, writes
 * default playback preferences on the first launch, and lazily provides one caching HTTP proxy for
 * streamed audio. initData builds four fixed playlists of remote tracks and reads the last played
 * list and song indices from Prefs. It then posts an InitDefaultPlayListEvent on EventBus so other
 * components can resume from that position. atFirstRun writes the same preference keys that
 * initData later reads, so onCreate has run before any initData call. Other code reaches the proxy
 * through the static getProxy, which depends on the application context being this class.
 */
package com.drasato.hypnotizeapp.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.drasato.hypnotizeapp.event.InitDefaultPlayListEvent;
import com.drasato.hypnotizeapp.model.PlayList;
import com.drasato.hypnotizeapp.model.Song;
import com.drasato.hypnotizeapp.player.PlayMode;
import com.umeng.commonsdk.UMConfigure;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Other code reaches this object by casting the application context, so the manifest must declare
 * this class as the application.
 */
public class MAplication extends Application {

    public static final String IS_FIRST_RUN = "is_first_run";
    /**
     * Starts as true but is overwritten from Prefs in onCreate before atFirstRun reads it.
     */
    private boolean isFirstRun = true;
    /**
     * Stays null until the first getProxy call, which creates it; later calls reuse the same
     * instance.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Null until the loading block in initData runs. After that it holds four lists in the order
     * white, nature, light, think, so list indices 0 to 3 differ from the PlayList ids 1 to 4.
     */
    public List<PlayList> playLists;
    /**
     * An index into playLists, not a PlayList id, loaded from the "lastPlayList" preference.
     */
    int lastPlayList;
    /**
     * Song index passed unchanged, together with the chosen list, in InitDefaultPlayListEvent.
     */
    int lastPlaySong;
    int lastPlayDuration;
    /**
     * Handle kept from onSubscribe so that onComplete can dispose it after posting the event.
     */
    Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, 1,null);
        // A missing key reads as true, so a fresh install or cleared app data counts as a first
        // run and atFirstRun writes the defaults.
        isFirstRun = Prefs.with(this).readBoolean(IS_FIRST_RUN, true);
        atFirstRun();
    }




    /**
     * Returns the live list rather than a copy; it is null before initData's loading block has
     * run.
     */
    public List<PlayList> getPlayLists() {
        return playLists;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Throws ClassCastException if the application context is not an MAplication.
        MAplication app = (MAplication) context.getApplicationContext();
        // The first call builds the proxy through newProxy and stores it in the field; every later
        // call returns that stored instance.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    // Caching proxy limited to 1 GB
    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes, which is below Integer.MAX_VALUE
        // (2,147,483,647), so this int product does not overflow; a 2 GB limit written the same
        // way would. getVideoCacheUriDir creates the directory if it is missing.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .cacheDirectory(new File(getVideoCacheUriDir()))
                .build();
    }


    /**
     * Nothing in onCreate calls this, so a caller must invoke it. Its result reaches other code
     * only through the EventBus event and the playLists field.
     */
    public void initData() {
        // The body of subscribe runs when subscribe is called below. Because of
        // subscribeOn(AndroidSchedulers.mainThread()), the preference reads and list building
        // happen on the main thread.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                // These keys match the ones atFirstRun writes, and each falls back to 0 if it is
                // absent.
                lastPlayList = Prefs.with(getApplicationContext()).readInt("lastPlayList", 0);
                lastPlaySong = Prefs.with(getApplicationContext()).readInt("lastPlaySong", 0);
                lastPlayDuration = Prefs.with(getApplicationContext()).readInt("lastPlayDuration", 0);
                // A new list is made on each call, so calling initData again rebuilds every
                // playlist and drops the earlier instances.
                playLists = new ArrayList<>();
                // The order of insertion defines the indices stored in lastPlayList: 0 white, 1
                // nature, 2 light, 3 think.
                playLists.add(makeWhiteList());
                playLists.add(makeNatureList());
                playLists.add(makeLightList());
                playLists.add(makeThinkList());
                // No values are emitted; completion alone signals that playLists and the
                // last-position fields are filled.
                e.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Object value) {

            }

            // If the loading block throws, the exception arrives here and is dropped, and no
            // InitDefaultPlayListEvent is posted.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                Log.d("dataSource", "dataSourceLoadComplicated");
                // lastPlayList must lie in 0 to 3. For example, a stored 2 selects the light list
                // (id 3), while 4 or more makes get throw IndexOutOfBoundsException. The song
                // index is not range-checked here.
                EventBus.getDefault().post(new InitDefaultPlayListEvent(playLists.get(lastPlayList), lastPlaySong));
                // The observable has already completed at this point, so disposing only releases
                // the stored handle.
                disposable.dispose();
            }
        });
    }

    /**
     * Returns the app-specific external "MusicCache" directory, creating it first if needed;
     * newProxy uses it as the cache location.
     */
    public String getVideoCacheUriDir() {
        File audioDir = getExternalFilesDir("MusicCache");
        String audioPath = audioDir.getAbsolutePath();
        // The boolean result is ignored because false is also returned when the directory already
        // exists.
        makeMultiDirs(audioPath);

        return audioPath;
    }

    public static boolean makeMultiDirs(final String dirPath) {
        final File file = new File(dirPath);
        // True only when the directory was absent and mkdirs created it. An existing directory and
        // a failed creation both give false, so false on its own does not signal an error.
        return !file.exists() && file.mkdirs();
    }

    // Writes the default preferences on the first launch
    private void atFirstRun() {
        if (isFirstRun) {
            // Stores the playback mode as the enum constant's name, LOOP by default.
            Prefs.with(this).write("lastMode", PlayMode.LOOP.toString());
            Prefs.with(this).writeInt("lastPlayList", 0);
            Prefs.with(this).writeInt("lastPlaySong", 0);
            Prefs.with(this).writeInt("lastPlayDuration", 0);
            Prefs.with(this).writeBoolean("openContinueMode", true);
            Prefs.with(this).writeBoolean("openAlarmMode", true);
            // The flag is written last, so if the process dies partway through, the next launch
            // still sees a first run and rewrites every default.
            Prefs.with(this).writeBoolean(IS_FIRST_RUN, false);
        }
    }

    /**
     * Builds the "white" playlist (id 1), stored at index 0. Song ids are the playlist id times
     * 100 plus the position, here 101 to 106.
     */
    private PlayList makeWhiteList() {
        Song song1 = new Song();
        song1.setId(101);
        song1.setTitle("");
        song1.setArtist("");
        song1.setDisplayName("夏日风扇");
        song1.setAlbum("white");
        song1.setPath("http://media.example/%E5%A4%8F%E6%97%A5%E9%A3%8E%E6%89%87-white.mp3");
        song1.setDuration(45000);
        song1.setSize(1011);


        Song song2 = new Song();
        song2.setId(102);
        song2.setTitle("");
        song2.setArtist("");
        song2.setDisplayName("沐浴水声");
        song2.setAlbum("white");
        song2.setPath("http://media.example/%E6%B2%90%E6%B5%B4%E6%B0%B4%E5%A3%B0-white.mp3");
        song2.setDuration(44000);
        song2.setSize(1075);


        Song song3 = new Song();
        song3.setId(103);
        song3.setTitle("");
        song3.setArtist("");
        song3.setDisplayName("海上邮轮");
        song3.setAlbum("white");
        song3.setPath("http://media.example/%E6%B5%B7%E4%B8%8A%E9%82%AE%E8%BD%AE-white.mp3");
        song3.setDuration(45000);
        song3.setSize(924);

        Song song4 = new Song();
        song4.setId(104);
        song4.setTitle("");
        song4.setArtist("");
        song4.setDisplayName("渐行渐远的火车");
        song4.setAlbum("white");
        song4.setPath("http://media.example/%E6%B8%90%E8%A1%8C%E6%B8%90%E8%BF%9C%E7%9A%84%E7%81%AB%E8%BD%A6-white.mp3");
        song4.setDuration(41000);
        song4.setSize(1638);

        Song song5 = new Song();
        song5.setId(105);
        song5.setTitle("");
        song5.setArtist("");
        song5.setDisplayName("脑波助眠");
        song5.setAlbum("white");
        song5.setPath("http://media.example/%E8%84%91%E6%B3%A2%E5%8A%A9%E7%9C%A0-white.mp3");
        song5.setDuration(360000);
        song5.setSize(4270);

        Song song6 = new Song();
        song6.setId(106);
        song6.setTitle("");
        song6.setArtist("");
        song6.setDisplayName("飞机航行");
        song6.setAlbum("white");
        song6.setPath("http://media.example/%E9%A3%9E%E6%9C%BA%E8%88%AA%E8%A1%8C-white.mp3");
        song6.setDuration(129000);
        song6.setSize(2949);

        // The order in this list is the song order, and lastPlaySong indexes into it.
        List<Song> songList = new ArrayList<>();
        songList.add(song1);
        songList.add(song2);
        songList.add(song3);
        songList.add(song4);
        songList.add(song5);
        songList.add(song6);

        PlayList playList = new PlayList();

        playList.setId(1);
        playList.setName("white");
        // This count is hard-coded and must equal songList's size (6); adding or removing a song
        // means changing it as well.
        playList.setNumOfSongs(6);
        playList.setSongs(songList);
        return playList;
    }

    /**
     * Builds the "think" playlist (id 4, songs 401 and 402); initData adds it last, so it sits at
     * index 3.
     */
    private PlayList makeThinkList() {
        Song song1 = new Song();
        song1.setId(401);
        song1.setTitle("");
        song1.setArtist("");
        song1.setDisplayName("日出");
        song1.setAlbum("think");
        song1.setPath("http://media.example/%E6%97%A5%E5%87%BA-think.mp3");
        song1.setDuration(130000);
        song1.setSize(2938);


        Song song2 = new Song();
        song2.setId(402);
        song2.setTitle("");
        song2.setArtist("");
        song2.setDisplayName("冥想");
        song2.setAlbum("think");
        song2.setPath("http://media.example/%E5%86%A5%E6%83%B3-think.mp3");
        song2.setDuration(539000);
        song2.setSize(12646);


        List<Song> songList = new ArrayList<>();
        songList.add(song1);
        songList.add(song2);


        PlayList playList = new PlayList();

        playList.setId(4);
        playList.setName("think");
        // Must equal the two songs added above.
        playList.setNumOfSongs(2);
        playList.setSongs(songList);
        return playList;
    }

    /**
     * Builds the "light" playlist (id 3, songs 301 to 306), stored at index 2.
     */
    private PlayList makeLightList() {
        Song song1 = new Song();
        song1.setId(301);
        song1.setTitle("");
        song1.setArtist("");
        song1.setDisplayName("漫天星辰");
        song1.setAlbum("light");
        song1.setPath("http://media.example/%E6%BC%AB%E5%A4%A9%E6%98%9F%E8%BE%B0-light.mp3");
        song1.setDuration(43000);
        song1.setSize(775);


        Song song2 = new Song();
        song2.setId(302);
        song2.setTitle("");
        song2.setArtist("");
        song2.setDisplayName("钢琴");
        song2.setAlbum("light");
        song2.setPath("http://media.example/%E9%92%A2%E7%90%B403-light.mp3");
        song2.setDuration(70000);
        song2.setSize(1648);


        Song song3 = new Song();
        song3.setId(303);
        song3.setTitle("");
        song3.setArtist("");
        song3.setDisplayName("弦乐-小提琴");
        song3.setAlbum("light");
        song3.setPath("http://media.example/%E5%BC%A6%E4%B9%90-%E5%B0%8F%E6%8F%90%E7%90%B4-light.mp3");
        song3.setDuration(106000);
        song3.setSize(2447);

        Song song4 = new Song();
        song4.setId(304);
        song4.setTitle("");
        song4.setArtist("");
        song4.setDisplayName("黄昏的怀抱");
        song4.setAlbum("light");
        song4.setPath("http://media.example/05-%E9%BB%84%E6%98%8F%E7%9A%84%E6%80%80%E6%8A%B1-light.mp3");
        song4.setDuration(420000);
        song4.setSize(9861);

        Song song5 = new Song();
        song5.setId(305);
        song5.setTitle("");
        song5.setArtist("");
        song5.setDisplayName("大自然的声音");
        song5.setAlbum("light");
        song5.setPath("http://media.example/%E5%A4%A7%E8%87%AA%E7%84%B6%E7%9A%84%E5%A3%B0%E9%9F%B3-light.mp3");
        song5.setDuration(219000);
        song5.setSize(5140);

        Song song6 = new Song();
        song6.setId(306);
        song6.setTitle("");
        song6.setArtist("");
        song6.setDisplayName("小抒情调");
        song6.setAlbum("light");
        song6.setPath("http://media.example/%E5%B0%8F%E6%8A%92%E6%83%85%E8%B0%83-light.mp3");
        song6.setDuration(242000);
        song6.setSize(5693);

        List<Song> songList = new ArrayList<>();
        songList.add(song1);
        songList.add(song2);
        songList.add(song3);
        songList.add(song4);
        songList.add(song5);
        songList.add(song6);

        PlayList playList = new PlayList();

        playList.setId(3);
        playList.setName("light");
        // Must equal the six songs added above.
        playList.setNumOfSongs(6);
        playList.setSongs(songList);
        return playList;
    }

    /**
     * Builds the "nature" playlist (id 2, songs 201 to 206), stored at index 1.
     */
    private PlayList makeNatureList() {
        Song song1 = new Song();
        song1.setId(201);
        song1.setTitle("");
        song1.setArtist("");
        song1.setDisplayName("煦日和风");
        song1.setAlbum("nature");
        song1.setPath("http://media.example/%E7%85%A6%E6%97%A5%E5%92%8C%E9%A3%8E-nature.mp3");
        song1.setDuration(59000);
        song1.setSize(648);


        Song song2 = new Song();
        song2.setId(202);
        song2.setTitle("");
        song2.setArtist("");
        song2.setDisplayName( "日式竹铃" );
        song2.setAlbum("nature");
        song2.setPath("http://media.example/%E6%97%A5%E5%BC%8F%E7%AB%B9%E9%93%83-nature.mp3");
        song2.setDuration(52000);
        song2.setSize(1167);

        Song song3 = new Song();
        song3.setId(203);
        song3.setTitle("");
        song3.setArtist("");
        song3.setDisplayName("林间小溪");
        song3.setAlbum("nature");
        song3.setPath("http://media.example/%E6%9E%97%E9%97%B4%E5%B0%8F%E6%BA%AA-nature.mp3");
        song3.setDuration(60000);
        song3.setSize(1269);

        Song song4 = new Song();
        song4.setId(204);
        song4.setTitle("");
        song4.setArtist("");
        song4.setDisplayName("水车悠悠");
        song4.setAlbum("nature");
        song4.setPath("http://media.example/%E6%B0%B4%E8%BD%A6%E6%82%A0%E6%82%A0-nature.mp3");
        song4.setDuration(29000);
        song4.setSize(605);

        Song song5 = new Song();
        song5.setId(205);
        song5.setTitle("");
        song5.setArtist("");
        song5.setDisplayName("海浪声-红树海岸");
        song5.setAlbum("nature");
        song5.setPath("http://media.example/%E6%B5%B7%E6%B5%AA%E5%A3%B0-%E7%BA%A2%E6%A0%91%E6%B5%B7%E5%B2%B8-nature.mp3");
        song5.setDuration(97000);
        song5.setSize(1351);

        Song song6 = new Song();
        song6.setId(206);
        song6.setTitle("");
        song6.setArtist("");
        song6.setDisplayName("雪落伞上");
        song6.setAlbum("nature");
        song6.setPath("http://media.example/%E9%9B%AA%E8%90%BD%E4%BC%9E%E4%B8%8A-nature.mp3");
        song6.setDuration(54000);
        song6.setSize(1679);

        List<Song> songList = new ArrayList<>();
        songList.add(song1);
        songList.add(song2);
        songList.add(song3);
        songList.add(song4);
        songList.add(song5);
        songList.add(song6);

        PlayList playList = new PlayList();

        playList.setId(2);
        playList.setName("nature");
        // Must equal the six songs added above.
        playList.setNumOfSongs(6);
        playList.setSongs(songList);
        return playList;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
