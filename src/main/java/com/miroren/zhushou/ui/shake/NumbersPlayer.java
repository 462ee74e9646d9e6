/*
 * Speaks a sequence of digits from asset audio: a prefix clip, then one clip per entry of
 * mPlayerSequence. The constructor picks the clip set from the "sound_setting" preference, then
 * synchronously prepares one player for the prefix and one per digit clip. Completion listeners
 * drive playback: start() plays the prefix, and each clip's completion calls playNext(), which
 * starts the player named by the next sequence entry until the list runs out. The chosen clip
 * names live in static fields, so every instance shares the language loaded last.
 */
package com.miroren.zhushou.ui.shake;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.miroren.zhushou.ui.LingLingApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NumbersPlayer {
    // -----------------------音乐相关配置----------------------------------
    private static final String preResourceName_hainan = "sound/pre.ogg";
    private static final String preResourceName_mandarin = "sound/pre_mandarin.ogg";

    private static final String[] numbersSoundResouseName_hainan_Array = {"sound/0_hn.ogg",
            "sound/1_hn.ogg",
            "sound/2_hn.ogg",
            "sound/3_hn.ogg",
            "sound/4_hn.ogg",
            "sound/5_hn.ogg",
            "sound/6_hn.ogg",
            "sound/7_hn.ogg",
            "sound/8_hn.ogg",
            "sound/9_hn.ogg",};

    private static final String[] numbersSoundResouseName_mandarin_Array = {"sound/0_mand.ogg",
            "sound/1_mand.ogg",
            "sound/2_mand.ogg",
            "sound/3_mand.ogg",
            "sound/4_mand.ogg",
            "sound/5_mand.ogg",
            "sound/6_mand.ogg",
            "sound/7_mand.ogg",
            "sound/8_mand.ogg",
            "sound/9_mand.ogg",};

    /**
     * Static, so an initSoundLanuage call in any instance changes which clips players built
     * afterwards load; it holds the _hn set until a preference is read.
     */
    private static String[] numbersSoundResouseNameArray = numbersSoundResouseName_hainan_Array;
    private static String preResouceName = "sound/pre.ogg";//前缀音

    private Context mContext;
    private MediaPlayer mPreMediaPlayer;//提示音
    private List<MediaPlayer> mNumberMediaPlayers;
    private List<Integer> mPlayerSequence = new ArrayList<>();
    private int mCurrentPlayIndex = 0;

    public NumbersPlayer(Context pContext) {
        mContext = pContext;
        initNumbersPlayer();
    }

    //初始化播放音乐器对象
    public void initNumbersPlayer() {
        //加载语音
        initSoundLanuage();
        //初始化播放器
        initPrePlayer();
        initNumberMediaPlayers();
    }

    /**
     * 根据配置文件加载语言
     */
    public void initSoundLanuage() {
        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
        // A missing key reads as 0x1, so the mandarin clips are the default; any value other than
        // 1 or 2 leaves the current static choice unchanged.
        int _soundConfigValue = mySharedPreferences.getInt("sound_setting", 0x1);
        switch (_soundConfigValue) {
            case 0x1:
                preResouceName = preResourceName_mandarin;
                numbersSoundResouseNameArray = numbersSoundResouseName_mandarin_Array;
                break;
            case 0x2:
                preResouceName = preResourceName_hainan;
                numbersSoundResouseNameArray = numbersSoundResouseName_hainan_Array;
                break;
            default:
                break;
        }
    }

    private void initPrePlayer() {
        mPreMediaPlayer = new MediaPlayer();

        try {
            //使用assets存储音频
            AssetFileDescriptor fd = mContext.getResources().getAssets().openFd(preResouceName);
            // The descriptor can be closed once setDataSource returns, and prepare() runs
            // synchronously, so the prefix is ready to start as soon as the constructor returns.
            mPreMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mPreMediaPlayer.prepare();
            // Finishing the prefix hands control to playNext(), which begins the first digit.
            mPreMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("initPrePlayer", e.toString());
        }
    }

    private void initNumberMediaPlayers() {
        mNumberMediaPlayers = new ArrayList<>();
        // Player i is built from clip i, so with every clip loaded a sequence entry d selects the
        // clip for digit d.
        for (int i = 0; i < numbersSoundResouseNameArray.length; i++) {
            MediaPlayer _player = new MediaPlayer();
            try {
                //使用assets存储音频
                AssetFileDescriptor fd = mContext.getResources().getAssets().openFd(numbersSoundResouseNameArray[i]);
                _player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                _player.prepare();
                _player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playNext();
                    }
                });
                mNumberMediaPlayers.add(_player);
            } catch (IOException e) {
                Log.e("initNumberMediaPlayers", e.getMessage());
            }
        }
    }

    public List<Integer> getmPlayerSequence() {
        return mPlayerSequence;
    }

    /**
     * Keeps the caller's list itself, not a copy. Entries must be indices into the digit players,
     * and because playNext() reads the list on each step, changes to it affect playback already in
     * progress.
     */
    public void setmPlayerSequence(List<Integer> mPlayerSequence) {
        this.mPlayerSequence = mPlayerSequence;
    }

    private void playNext() {
        // Advances one entry per completion. With [3, 7], the prefix finishes, the index goes from
        // -1 to 0 and clip 3 plays, then from 0 to 1 and clip 7 plays, then the index resets to 0.
        // With an empty list only the prefix plays.
        if ((mCurrentPlayIndex + 1) < mPlayerSequence.size()) {
            mCurrentPlayIndex += 1;
            mNumberMediaPlayers.get(mPlayerSequence.get(mCurrentPlayIndex)).start();
        } else {
            mCurrentPlayIndex = 0;//播放完毕后，重新初始化
        }
    }

    // ------------------操作接口------
    public void start() {
        // Set to -1 so that the first playNext() after the prefix advances to entry 0.
        mCurrentPlayIndex = -1;
        mPreMediaPlayer.start();
    }

    public void pause() {
        if (mPreMediaPlayer.isPlaying()) {
            mPreMediaPlayer.pause();
        }

        for (int i = 0; i < mNumberMediaPlayers.size(); i++) {
            if (mNumberMediaPlayers.get(i).isPlaying()) {
                mNumberMediaPlayers.get(i).pause();
            }
        }

    }

    /**
     * Only players that are currently playing are rewound; a player already paused keeps its
     * position.
     */
    public void stop() {
        if (mPreMediaPlayer.isPlaying()) {
            mPreMediaPlayer.pause();
            mPreMediaPlayer.seekTo(0);
        }

        for (int i = 0; i < mNumberMediaPlayers.size(); i++) {
            if (mNumberMediaPlayers.get(i).isPlaying()) {
                mNumberMediaPlayers.get(i).pause();
                mNumberMediaPlayers.get(i).seekTo(0);
            }
        }

    }

    /**
     * After this the old players are unusable, and initNumbersPlayer() must build new ones.
     */
    public void release() {
        mPreMediaPlayer.release();
        for (MediaPlayer _player : mNumberMediaPlayers) {
            _player.release();
        }
    }

}
