/*
 * Launch activity that holds back a game engine until a chain of asynchronous steps has run.
 * onCreate checks connectivity, init registers SDK listeners and starts the SDK, and a successful
 * start triggers httpWork, which fetches a remote config and then an IP-location result. go then
 * initializes ads and runs the update check on the UI thread. checkApkUpdate loads config.ini and
 * may show a network-settings dialog, whose result comes back through onActivityResult; on
 * AR_CHECK_UPDATE it calls initEngine, which replaces the launcher background with the engine
 * view. isLoad, set last in initEngine, gates every lifecycle call forwarded to the engine.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Call;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Callback;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.OkHttpClient;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Request;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.fngame.wpbdd.ohayoo.R;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import demo.Ad.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private static final String TAG = "GameMain";
    /**
     * Replaced as a whole by updateConfig with the parsed remote config; updateIploc later reads
     * bannerRefreshTime from it, so it must be filled before the IP-location response is handled.
     */
    public static JSONObject configJson_online = new JSONObject();
    /**
     * Holds the parsed IP-location response and stays as it was when that response is empty or not
     * valid JSON.
     */
    public static JSONObject iplocJson_online = new JSONObject();

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * False until initEngine has attached the engine view; onPause, onResume and onDestroy skip
     * the engine while it is false, because mPlugin is still null until then.
     */
    boolean isLoad = false;
    /**
     * Serves both as the request code for the network-settings screen and as the callback value
     * that lets the game start.
     */
    public static final int AR_CHECK_UPDATE = 1;
    static public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundResource(R.drawable.launcher);
        // Both static references are set before anything asynchronous starts, because the toast in
        // httpWork uses JSBridge.mMainActivity as its context.
        JSBridge.mMainActivity = this;
        activity = this;
        // Lock to keep the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Check the network status before initializing the game
        if (this.checkNetwork()) {
            // Without a network the SDK is never started, so the engine never loads and only the
            // tip is shown.
            this.init();
        }else {
            JSBridge.tips("当前网络不可用，请保持网络畅通");
        }
    }

    /**
     * Check the network to ensure that the game is initialized successfully.
     * @return true if an active network is available
     */
    private boolean checkNetwork() {
        ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        //Get active network status
        NetworkInfo activeNetworkInfo = connectMgr.getActiveNetworkInfo();
        if(activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            //Network issues
            return false;
        }
        return true;
    }

    /**
     * Initialize the engine
     */
    public void initEngine() {
        // Clears the launcher drawable set in onCreate so it does not show behind the engine view.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mProxy = new RuntimeProxy(this);
        //Create an engine
        mPlugin = new GameEngine(this);
        //set up runtime callback agent for engine
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        //Set the initial configuration of the engine.
        mPlugin.game_plugin_set_option("localize", "true");
        //Entry js file address of the stand-alone version
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        //Initialize the engine (orientation mode 3)
        mPlugin.game_plugin_init(3);
        //Get the game engine main view, and load into the mainActivity
        View gameView = mPlugin.game_plugin_get_view();

        setContentView(gameView);
        // Set only after the view is attached, so lifecycle forwarding begins once the engine is
        // fully initialized.
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When the config.ini network check is turned off, the device counts as online without
        // asking the system.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike checkNetwork, this also requires the active network to be connected, not just
        // available.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    // Set up the network
    public void settingNetwork(Context context , int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        builder.setPositiveButton("是", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //The network settings screen differs above API level 10, so pick the matching intent.
                try {
                    Intent intent = null;
                    // Build.VERSION.SDK holds the API level as a string; above 10 the generic
                    // wireless-settings action is used, while 10 and below target the settings
                    // component directly.
                    if(Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1 ){
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    }else{
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_VIEW);
                    }

                    ((Activity)context).startActivityForResult(intent , requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Declining finishes the activity, so the game is not started.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        //Prohibit the interruption of this dialog box
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (this.isOpenNetwork(context)) {
            // IsHandleUpdateAPK defaults to "0" when missing; in that case no update check runs
            // and the callback gets AR_CHECK_UPDATE at once, which starts the engine.
            if ("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(MainActivity.AR_CHECK_UPDATE);
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate");
                // Otherwise AutoUpdateAPK decides, and its value is passed through unchanged, so
                // only a value of 1 lets the game start.
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
        } else {
            // When offline, the settings dialog uses AR_CHECK_UPDATE as its request code, so
            // returning from settings runs the whole check again through onActivityResult.
            this.settingNetwork(context, MainActivity.AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(Context context) {
        // config.ini is read from the classpath on every call, including each retry from
        // onActivityResult, before any of its settings are consulted.
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);
        this.checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // value is unboxed for the comparison; any value other than 1 finishes the
                // activity.
                if (value == MainActivity.AR_CHECK_UPDATE) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings screen opened by settingNetwork uses request code 1; the result code
        // is ignored, so the check runs again whatever the user did there.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                this.checkApkUpdate(this);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
        // Runs on every resume, even before the engine is loaded.
        hideBottomUIMenu(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
        mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registers the anti-addiction, real-name and AB-config listeners, then starts the SDK; on
     * failure it calls itself again, registering the listeners anew and retrying at once.
     */
    private void init(){
        //Register an anti-addiction global listener
        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {

                Log.e(TAG,"onTriggerAntiAddiction()：exit: "+result.autoPopup +" | errno : "+result.getErrNo()+" | errorMsg: "+result.getErrMsg());
                // Any anti-addiction trigger ends the whole process, not just the activity,
                // whatever the result contains.
                Process.killProcess(Process.myPid());
            }
        });

        // Register the authentication global listener
        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isValid, boolean isRealNameValid, LGRealNameRewardInfo lgRealNameRewardInfo) {
                Log.e(TAG,"onSuccess isRealNameValid : "+lgRealNameRewardInfo);

            }

            @Override
            public void onFail(int code, String message) {
                Log.e(TAG,"onFail errorCode : " + code + "--errorMsg = " + message);
            }
        });
        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isNewUser, String abTestConfig) {
                Log.e("DemoApplication","ab config get. changed = "+ isNewUser +" abConfig = "+abTestConfig);
            }
        });


        LGSDKCore.init(getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceId, String installId, String ssId, String uuId) {
                Log.e(TAG,"sdk init success, deviceID = "+deviceId+" installID = "+installId+" ssID = "+ ssId+" uuID = "+uuId);
                // go runs only after both remote requests have finished; checkDeviceRealName
                // starts right away and does not wait for them.
                httpWork(new HttpWorkListener() {
                    @Override
                    public void finish() {
                        go();
                    }
                });

                checkDeviceRealName();
            }

            @Override
            public void onInitFailed(int code, String message) {
                Log.e(TAG,"sdk init failed, code = "+code+" message = "+message);
                init();

            }
        });
    }

    /**
     * Only logs the outcome; the result has no effect on whether the game starts.
     */
    private void checkDeviceRealName() {
        LGSDKDevKit.getRealNameManager().checkDeviceRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isValid, boolean isRealNameValid, LGRealNameRewardInfo lgRealNameRewardInfo) {
                Log.e(TAG,"isRealNameVaild onsuc:"+lgRealNameRewardInfo);
            }

            @Override
            public void onFail(int code, String message) {
                Log.e(TAG,"isRealNameVaild onfail:"+code+",:"+message);
            }
        });
    }

    private void go() {
        // The HTTP callbacks arrive off the main thread, so ad setup and the update check, which
        // may show a dialog, are moved onto the UI thread.
        runOnUiThread(new Runnable() {


            @Override
            public void run() {
            JSBridge.initAd();
            checkApkUpdate(MainActivity.this);
            }
        });
    }
    /**
     * Chains two requests: the IP-location request starts only inside the config request's
     * complete callback, so a config body is parsed by updateConfig before updateIploc reads
     * configJson_online.
     */
    private void httpWork(HttpWorkListener httpWorkListener) {
        // A network failure calls fail and then complete with an empty string, so the chain goes
        // on to the IP request even though the outer fail only logs.
        getUrl("https://hall.gamesdk.example/static/" + Constants.gameId + "/" + Constants.platform + "/api.json", new GetUrlListener() {
            @Override
            public void success(String confResult) {
            }
            @Override
            public void complete(String confResult) {
                Log.e(TAG, "配置：" + confResult);
                if (confResult != "") {
                    Log.e(TAG, "有远程配置：" + confResult);
                    updateConfig(confResult);
                }
                getUrl("http://iploc.gamesdk.example/api/city", new GetUrlListener() {
                    @Override
                    public void success(String iplocResult) {
                    }
                    @Override
                    public void complete(String iplocResult) {
                        Log.e(TAG, "是否审核模式：" + JSBridge.isVerify());
                        // An empty result from either request stops the chain only in verify mode,
                        // after a toast, and go is then never called. Outside verify mode the flow
                        // continues: updateIploc cannot parse an empty string, leaves
                        // iplocJson_online unchanged, and the game still starts.
                        if (iplocResult.equals("") || confResult.equals("")) {
                            if (JSBridge.isVerify()) {//是审核才提示
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JSBridge.mMainActivity, "数据请求失败，请检查网络是否正常", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Log.e(TAG, "没有远程配置  ：" + iplocResult);
                                return;
                            }
                        }
                        Log.e(TAG, "有远程ip地址：" + iplocResult);
                        updateIploc(iplocResult);
                        httpWorkListener.finish();
                   }
                    @Override
                    public void fail() {
                    }
                });

            }
            @Override
            public void fail() {
                Log.e(TAG, "失败了");

            }
        });
    }
    /**
     * Single callback that httpWork fires once both requests have finished and the chain was not
     * stopped.
     */
    private interface HttpWorkListener {

        void finish();
    }
    /**
     * 隐藏虚拟按键
     *
     * @param view
     */
    public static void hideBottomUIMenu(View view) {
        Log.e("GM", "隐藏导航");
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    /**
     * Each key overrides its Constants field only when present and non-empty. A non-numeric value
     * throws NumberFormatException, which is caught, so keys handled before it keep their new
     * values and later ones are skipped.
     */
    private void updateConfig(String result) {
        try {

            JSONObject configJson = new JSONObject(result);

            // The parsed object is stored before any field is read, so it is kept even if a later
            // number fails to parse.
            configJson_online = configJson;
            // For example, {"ystcgm":"3"} sets only Constants.ystcgm to 3 and leaves the other
            // fields at their current values.
            if (!configJson.optString("ystcwdjg").isEmpty()) {
                Constants.ystcwdjg = Integer.parseInt(configJson.optString("ystcwdjg"));

            }
            if (!configJson.optString("ystcgm").isEmpty()) {
                Constants.ystcgm = Integer.parseInt(configJson.optString("ystcgm"));
            }
            if (!configJson.optString("bannercdgm").isEmpty()) {
                Constants.bannercdgm = Integer.parseInt(configJson.optString("bannercdgm"));
            }

            // SplashForce can only be switched off here: "0" sets it false, and any other value
            // leaves it unchanged.
            if (!configJson.optString("SplashForce").isEmpty() && configJson.optString("SplashForce").equals("0")) {
                Constants.SplashForce = false;
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }
    /**
     * The IP result is only parsed and stored; the one Constants field changed here comes from the
     * remote config.
     */
    private void updateIploc(String result) {
        try {
            iplocJson_online = new JSONObject(result);
            // bannerRefreshTime is read from the remote config and multiplied by 1000, so "30"
            // becomes 30000; in verify mode the existing value is kept.
            if (!JSBridge.isVerify()) {
                if (!configJson_online.optString("bannerRefreshTime").isEmpty())
                    Constants.bannerRefreshTime = Integer.parseInt(configJson_online.optString("bannerRefreshTime")) * 1000;
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts the request setup to JSBridge.m_Handler and builds a new client for each call, with a
     * 2-second read timeout; the call is enqueued, so the listener fires later on the client's
     * worker thread.
     */
    private void getUrl( String url,GetUrlListener getUrlListener) {

        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(2, TimeUnit.SECONDS)
                        .build();

                final Request request = new Request.Builder()
                        .url(url)//请求接口。如果需要传参拼接到接口后面。
                        .get()//默认就是GET请求，可以不写。
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("onFailure: ", String.valueOf(e));
                        getUrlListener.fail();
                        getUrlListener.complete("");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP response, including an error status, counts as a response here,
                        // and its body is passed on as the result; a body that can't be read counts
                        // as a failure.
                        String body;
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        // Each outcome ends in exactly one complete call, which httpWork relies
                        // on: either success then complete with the body, or fail then complete
                        // with an empty string.
                        getUrlListener.success(body);
                        getUrlListener.complete(body);
                        System.out.print(body);


                    }
                });
            }
        });
    }
    /**
     * httpWork acts only on complete; success and fail are called alongside it.
     */
    private interface GetUrlListener {
        void success(String result);
        void complete(String result);
        void fail();
    }

}
