/*
 * Static entry points that the game side calls to pause or play music, show and hide ads, and open
 * privacy, user-agreement and age-rating screens. Ad calls log the request and, when they act,
 * post work to a main-looper Handler so it runs on the UI thread. The reward video goes through
 * the RewardVideoAd singleton, which initAd loads. Several calls are gated by isCurrentVersion,
 * which compares the remote config's "Version" with Constants.version_local, or by isVerify, which
 * also checks isOffCitys. mediaPlayer and mMainActivity must be assigned before the methods that
 * use them are called.
 */
package demo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;

import demo.Ad.Constants;
import demo.Ad.RewardVideoAd;
import demo.Dialog.ShilingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    private static final String TAG = "GameBridge";

    /**
     * Created in the static block on the main looper, so a Runnable posted from any thread runs on
     * the UI thread.
     */
    public static Handler m_Handler = null;
    public static MediaPlayer mediaPlayer = null;
    public static Activity mMainActivity = null;

    public static int limit = 1;
    //插屏、原生广告关闭次数
    public static int closeNativeInsertCount = 0;
    public static int closeNativeAdCount = 0;

    /**
     * Set to true by showBannerAd, and by showNativeInsertAd when the version gate lets it
     * through.
     */
    public static boolean canShowNativeInsert = false;
    /**
     * Starts as an empty JSONObject from the static block; in this class it is only written to the
     * log.
     */
    public static JSONObject nativeRes;

    static {
        m_Handler = new Handler(Looper.getMainLooper());
        nativeRes = new JSONObject();
    }

    //暂停音乐
    public static void stopMusic() {
        // While no player is assigned, this call and playMusic do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    //播放音乐
    public static void playMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void initSdk(String appkey) {
        Log.e(TAG, "initSdk: appkey" + appkey);
        try {
            // A string that is not valid JSON only prints a stack trace; the call returns
            // normally.
            JSONObject jsonObject = new JSONObject(appkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void createBannerAd(String json) {
        Log.e(TAG, "ad-创建banner ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Action to be done on UI thread

            }
        });
    }

    public static void showBannerAd(String json) {
        Log.e(TAG, "ad-显示banner");
        canShowNativeInsert = true;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    public static void hideBannerAd(String json) {
        Log.e(TAG, "ad-隐藏banner ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void showADVideo(String json) {
        Log.e(TAG, "ad-显示激励视频");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through the singleton that initAd loads.
                RewardVideoAd.instance().show();
            }
        });

    }

    public static void showInsertAd(String json) {
        Log.e(TAG, "ad-显示插屏");
        // Work is posted only when the remote version differs from the local one.
        if(!isCurrentVersion()){
            m_Handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public static void showNativeAd(String json) {
        Log.e(TAG, "ad-显示原生广告: " + json);
        // When the remote version equals the local one, the method returns right after logging the
        // request.
        if (isCurrentVersion()) {
            return;
        }

        Log.e(TAG, "JSBridge.nativeInsertRes " + nativeRes);
    }

    public static void hideNativeAd(String json) {
        Log.e(TAG, "ad-隐藏原生广告: ");
        // Returns early when the versions match or the IP location matches an off-city, so nothing
        // is posted.
        if(isVerify()) return;
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void showNativeInsertAd(String json) {
        // isVerify is evaluated here only for the log line; the branch below checks
        // isCurrentVersion alone.
        Log.e(TAG, "当前是否审核insert：" + isVerify());
        if (!isCurrentVersion()) {
            Log.e(TAG, "ad-显示原生插屏: " + json);
            canShowNativeInsert = true;
            m_Handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
            Log.e(TAG, "JSBridge.nativeInsertRes " + nativeRes);
        }
    }

    public static void initAd() {
        RewardVideoAd.instance().load();
    }

    public static void openYinsi() {
        Log.e(TAG, "ad-显示隐私政策: ");
        LGSDKDevKit.getPersonalProtectionService().openPersonalPrivacySettingWindow(new LGPersonalWindowCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    public static void openYonghu() {
        Log.e(TAG, "ad-显示用户协议: ");
        LGSDKDevKit.openUserProtocol();
    }

    public static void openShiling() {
        Log.e(TAG, "ad-显示适龄提示: ");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built with MainActivity.activity, but its close handler uses
                // mMainActivity's decor view, so both must be set.
                ShilingDialog shilingDialog = new ShilingDialog(MainActivity.activity);
                shilingDialog.setConfirm("", new ShilingDialog.IOnVerifyListener() {
                    @Override
                    public void onClose(ShilingDialog dialog) {
                        MainActivity.hideBottomUIMenu(mMainActivity.getWindow().getDecorView());
                    }
                });
                shilingDialog.show();
            }
        });

    }

    public static String platform() {
        return "ohayoo";
    }


    /*版本判断*/
    public static boolean isCurrentVersion() {
        Log.e(TAG, "版本判断：" + MainActivity.configJson_online.optString("Version") + " " + Constants.version_local);
        // Uses String.equals, so only an exact, case-sensitive match returns true.
        if (MainActivity.configJson_online.optString("Version").equals(Constants.version_local)) {
            return true;
        } else {
            return false;
        }
    }

    /*是否为开放城市*/
    public static boolean isOpenCitys() {
        // Returns the Constants flag as it is; nothing in this class computes it.
        return Constants.isOpenCity;
    }

    /**
     * Returns true when any entry of the IP-location "loc" array equals any entry of the config's
     * "Offcitys" array. For example, loc ["A","B"] with Offcitys ["B"] matches at i=1, m=0. If
     * either array is missing, optJSONArray returns null, the resulting exception is caught and
     * the method returns false.
     */
    public static boolean isOffCitys() {
        try {
            int length = MainActivity.iplocJson_online.optJSONArray("loc").length();
            if (length == 0) {
                return false;
            }
            JSONArray offcitys = MainActivity.configJson_online.optJSONArray("Offcitys");
            // An empty list is replaced with a new empty one, so the inner loop does not run.
            if (offcitys.length() == 0) {
                offcitys = new JSONArray();
            }
            for (int i = 0; i < length; i++) {
                for (int m = 0; m < offcitys.length(); m++) {
                    try {
                        // Entries are compared as objects, so a string entry does not equal a
                        // number with the same digits.
                        if (offcitys.get(m).equals(MainActivity.iplocJson_online.optJSONArray("loc").get(i))) {
                            // This is the only place in this class that sets the flag, and it only
                            // ever sets it to true.
                            Constants.isOffCity = true;
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isVerify(){
        // Building this log line already calls both checks, so each isVerify call runs them once
        // for logging and again for the result.
        Log.e(TAG, "JSBridge.isCurrentVersion(): " + isCurrentVersion() + " " + isOffCitys());
        if (isCurrentVersion()) return true;
        if (isOffCitys()) return true;
        return false;
    }


    public static void tips(final String msg) {
        Log.e(TAG, "系统提示");
        // The toast is posted to the activity's UI thread, so tips can be called from any thread.
        mMainActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mMainActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
