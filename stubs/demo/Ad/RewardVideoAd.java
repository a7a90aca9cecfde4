// Stand-in for the ad network's reward video: load marks an ad ready, show plays a ready one as a
// plain dialog and loads the next.
package demo.Ad;

import android.app.AlertDialog;
import android.util.Log;

import com.ss.union.game.sdk.common.util.ActivityUtils;

public class RewardVideoAd {
    private static final String TAG = "RewardVideoAd";
    private static final RewardVideoAd instance = new RewardVideoAd();
    private boolean ready;

    public static RewardVideoAd instance() {
        return instance;
    }

    public void load() {
        ready = true;
        Log.i(TAG, "reward video loaded");
    }

    public void show() {
        if (ready) {
            ready = false;
            Log.i(TAG, "reward video shown");
            new AlertDialog.Builder(ActivityUtils.getTopActivity())
                    .setTitle("激励视频")
                    .setMessage("广告占位：视频播放中")
                    .setPositiveButton("关闭", null)
                    .show();
        }
        load();
    }
}
