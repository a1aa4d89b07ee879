/*
 * Application subclass for process-wide setup. onCreate builds the shared DisplayImageOptions,
 * records itself as instance, configures the image loader and preloads three sounds into a
 * SoundPool. registJPush initializes JPush and sets the given id as alias with one tag, retrying
 * on failure. playSound plays a preloaded sound by key 1 to 3. It also keeps a static
 * bind-entrance flag and creates the Umeng social service on first request.
 */
package com.branefen.ddhapp.application;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DiDiApplication extends Application {
    /**
     * Assigned in onCreate; null before then.
     */
    public static DisplayImageOptions options;
    private static DiDiApplication instance;
    private final String TAG = "DiDiApplication";
    /**
     * Process-wide flag read and written through isBindEntrance and setBindEntrance.
     */
    private static boolean bindEntrance = false;
    private String id;
    /**
     * Counts attempts in the current registration run; reset to 1 on success.
     */
    private int count = 1;
    private SoundPool sp;// 声明一个SoundPool
    /**
     * Maps keys 1, 2 and 3 to the sample ids returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();// 管理策略
    private static UMSocialService mController;

    /**
     * instance is assigned in onCreate, so after that this returns the running application object.
     */
    public static DiDiApplication getInstance() {
        if (instance == null)
            instance = new DiDiApplication();
        return instance;
    }

    /**
     * Created on first call with the descriptor com.umeng.share and reused afterwards.
     */
    public static UMSocialService getUMSocial() {
        if (mController == null)
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        return mController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Transparent placeholder while loading, for an empty uri and on failure; cached in memory
        // and on disk, EXIF orientation respected, zero-millisecond fade.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
        instance = this;
        // 加载器
        initImageLoader(this);
        loadSound();
    }

    /**
     * id is kept in a field so the callback can retry with the same alias.
     */
    public void registJPush(String id) {
        this.id = id;
        //注册极光推送
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志 
        JPushInterface.init(this);

        // A single tag is sent with the alias.
        Set<String> tag = new HashSet<String>();
        tag.add("3_3_0");
        JPushInterface.setAliasAndTags(this, id, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String alias, Set<String> set) {
                // Result code 0 means the alias and tags were set.
                if (i == 0) {
                    Logger.i(TAG, "\u5a09\u3125\u553d\u9352\ue0a2\u6095" + DiDiApplication.this.id + "\u93b4\u612c\u59db");
                    count = 1;
                } else {
                    // Trace: count starts at 1; failures raise it to 2 and 3, each followed by a
                    // retry, and at 4 retries stop, so four attempts in all. Each retry also runs
                    // init again.
                    count++;
                    Logger.i(TAG, "\u5a09\u3125\u553d\u9352\ue0a2\u6095\u6fb6\u8fab\u89e6,\u704f\u6fca\u762f\u95b2\u5d86\u67ca\u5a09\u3125\u553d\u6d93\ufffd");
                    // 失败后最多重试三次
                    if (count < 4) {
                        registJPush(DiDiApplication.this.id);
                    }
                }
            }
        });
    }

    public static void initImageLoader(Context context) {
        // Loader threads run two below normal priority, and one size per image is cached in
        // memory. Disk file names are MD5 hashes of the uri, the disk cache is 50 × 1024 × 1024 =
        // 52,428,800 bytes, and newest requests load first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                        // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static boolean isBindEntrance() {
        return bindEntrance;
    }

    public static void setBindEntrance(boolean isBindEntrance) {
        DiDiApplication.bindEntrance = isBindEntrance;
    }

    public void loadSound() {
        // At most one stream plays at a time on the music stream.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns the sample id at once while decoding continues in the background.
        int id = sp.load(this, R.raw.fire, 1);
        soundMap.put(1, id);
        int id2 = sp.load(this, R.raw.open_car, 1);
        soundMap.put(2, id2);
        int id3 = sp.load(this, R.raw.close_car, 1);
        soundMap.put(3, id3);
    }

    /**
     * @param sound 声音的ID
     */
    public void playSound(int sound) {
        float leftVolumn = 1;
        float rightVolumn = 1;

        // sound must be a key set in loadSound. Full volume on both channels, priority 0, no loop,
        // normal rate 1.0.
        sp.play(soundMap.get(sound), leftVolumn, rightVolumn, 0, 0, 1);
    }
}
