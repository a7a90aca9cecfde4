/*
 * Launches MainActivity with its two startup requests answered by MockWebServer. The tests check
 * what the answers leave in Constants and in MainActivity's static JSON, whether the engine
 * starts, the network-state branches, the SDK callbacks registered with the LGSDKDevKit stub, and
 * the immersive flags. launch queues the config and location answers and waits for the engine,
 * while tests that expect no start build the activity themselves. setUp puts the static fields
 * back to the defaults several tests assert, because a previous launch may have changed them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

import demo.Ad.Constants;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * All values are strings, and a launch turns them into ystcwdjg 3, ystcgm 2, bannercdgm 5,
     * SplashForce false from "0" and bannerRefreshTime 20000 from "20"; Version 0.9.0 is not the
     * local version.
     */
    private static final String CONFIG = "{\"Version\":\"0.9.0\",\"ystcwdjg\":\"3\",\"ystcgm\":\"2\",\"bannercdgm\":\"5\","
            + "\"SplashForce\":\"0\",\"bannerRefreshTime\":\"20\",\"Offcitys\":[\"北京市\"]}";
    /**
     * The province comes first and the city second; launchFillsConfigAndStartsEngine reads index
     * 1.
     */
    private static final String CITY = "{\"loc\":[\"广东省\",\"深圳市\"]}";
    private MockWebServer server;

    @Before
    public void setUp() {
        MainActivity.configJson_online = new JSONObject();
        MainActivity.iplocJson_online = new JSONObject();
        Constants.ystcwdjg = 0;
        Constants.SplashForce = true;
        Constants.bannerRefreshTime = 30000;
    }

    @After
    public void tearDown() throws Exception {
        // The server stays null in tests that never serve, such as noNetworkShowsOnlyTheTip.
        if (server != null) {
            server.shutdown();
        }
        System.clearProperty("stubs.server");
    }

    private MainActivity launch(String config, String city) throws Exception {
        server = Game.serve(new MockResponse().setBody(config), new MockResponse().setBody(city));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game.until(() -> Game.engineStarted(activity));
        return activity;
    }

    private static void setNetwork(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi, marked available, in the given state, with the detailed
        // state left null.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void launchFillsConfigAndStartsEngine() throws Exception {
        MainActivity activity = launch(CONFIG, CITY);

        // takeRequest returns requests in arrival order, so the config is fetched before the
        // location.
        assertEquals("/static/wpbdd/ohayoo/api.json", server.takeRequest().getPath());
        assertEquals("/api/city", server.takeRequest().getPath());
        // The content's first child is the engine view, whose stub text starts with 游戏画面.
        assertTrue(((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().startsWith("游戏画面"));
        assertEquals(3, Constants.ystcwdjg);
        assertEquals(2, Constants.ystcgm);
        assertEquals(5, Constants.bannercdgm);
        assertFalse(Constants.SplashForce);
        // The config's 20 is taken as seconds: 20 × 1000 = 20000 ms.
        assertEquals(20000, Constants.bannerRefreshTime);
        assertEquals("深圳市", MainActivity.iplocJson_online.getJSONArray("loc").get(1));
        assertTrue(ShadowLog.getLogsForTag("GameMain").get(0).msg.startsWith("sdk init success"));
        // The reward video is loaded at launch, and JSBridgeTest.showADVideo relies on that.
        assertEquals("reward video loaded", ShadowLog.getLogsForTag("RewardVideoAd").get(0).msg);

        // Lifecycle calls reach the engine once it is loaded.
        activity.onPause();
        // This is index 1 because the engine's init line is index 0.
        assertEquals("pause", ShadowLog.getLogsForTag("GameEngine").get(1).msg);
    }

    @Test
    public void noNetworkShowsOnlyTheTip() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at all, the launch gives only a toast, logs nothing under
        // GameMain and starts no engine.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("当前网络不可用，请保持网络畅通", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("GameMain").isEmpty());
        assertFalse(Game.engineStarted(activity));
    }

    @Test
    public void unconnectedNetworkAsksForSettings() throws Exception {
        // A network that exists but is disconnected leads to a settings dialog instead of the
        // toast.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        server = Game.serve(new MockResponse().setBody(CONFIG), new MockResponse().setBody(CITY));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code AR_CHECK_UPDATE is what makes onActivityResult rerun the network check.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, next.requestCode);

        // Returning from the settings reruns the check: still no network, so it asks again.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        // The negative button finishes the activity.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        setNetwork(NetworkInfo.State.CONNECTED);
        // The network is connected now, so the same result starts the engine; this is checked
        // without waiting.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertTrue(Game.engineStarted(activity));
    }

    @Test
    public void sdkCallbacksAreRegisteredAndAnswered() throws Exception {
        launch(CONFIG, CITY);
        LGSDKDevKit.RealNameManager manager = LGSDKDevKit.getRealNameManager();
        assertNotNull(manager.realNameCallback);
        // The stub fails the device real-name check with -1, and the activity logs that failure
        // under GameMain.
        assertTrue(ShadowLog.getLogsForTag("GameMain").get(1).msg.startsWith("isRealNameVaild onfail:-1"));

        // Firing the stored anti-addiction callback kills the app's own process, which
        // ShadowProcess records.
        manager.antiAddictionCallback.onTriggerAntiAddiction(new LGAntiAddictionGlobalResult(true, 1, "时长已用完"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedOrEmptyAnswersKeepDefaultsAndStart() throws Exception {
        // The config connection drops before any response and the location body is empty: the
        // defaults stay and the engine still starts.
        server = Game.serve(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START), new MockResponse().setBody(""));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game.until(() -> Game.engineStarted(activity));

        assertTrue(Game.engineStarted(activity));
        assertEquals(0, Constants.ystcwdjg);
        assertTrue(Constants.SplashForce);
        assertEquals(30000, Constants.bannerRefreshTime);
    }

    @Test
    public void nonNumericConfigValuesAreSkippedAndStart() throws Exception {
        // The parsable ystcwdjg is applied, while ystcgm "two" and bannerRefreshTime "20s" are
        // skipped, which leaves 30000.
        MainActivity activity = launch("{\"ystcwdjg\":\"3\",\"ystcgm\":\"two\",\"bannerRefreshTime\":\"20s\"}", CITY);

        assertTrue(Game.engineStarted(activity));
        assertEquals(3, Constants.ystcwdjg);
        assertEquals(30000, Constants.bannerRefreshTime);
    }

    @Test
    public void unreadableBodyCountsAsFailureAndStarts() throws Exception {
        // The body is cut off mid-transfer, so reading it fails and the defaults stay, as for a
        // failed request.
        server = Game.serve(new MockResponse().setBody(CONFIG).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY),
                new MockResponse().setBody(CITY));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game.until(() -> Game.engineStarted(activity));

        assertTrue(Game.engineStarted(activity));
        assertEquals(0, Constants.ystcwdjg);
    }

    @Test
    public void reviewModeStopsOnEmptyAnswer() throws Exception {
        // When Version equals version_local, an empty location answer ends in a failure toast and
        // no engine, unlike failedOrEmptyAnswersKeepDefaultsAndStart, where the config never
        // arrived.
        server = Game.serve(new MockResponse().setBody("{\"Version\":\"" + Constants.version_local + "\",\"bannerRefreshTime\":\"20\"}"),
                new MockResponse().setBody(""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("数据请求失败，请检查网络是否正常", ShadowToast.getTextOfLatestToast());
        assertFalse(Game.engineStarted(activity));
    }

    @Test
    public void reviewModeKeepsBannerRefreshTime() throws Exception {
        // With the local version, the bannerRefreshTime of 20 is not applied, unlike the 20000 in
        // launchFillsConfigAndStartsEngine.
        launch("{\"Version\":\"" + Constants.version_local + "\",\"bannerRefreshTime\":\"20\"}", CITY);
        assertEquals(30000, Constants.bannerRefreshTime);
    }

    @Test
    public void hideBottomUIMenuSetsImmersiveFlags() {
        View view = new View(RuntimeEnvironment.getApplication());
        // hideBottomUIMenu is static and takes any view; on a fresh view the flags become exactly
        // HIDE_NAVIGATION | IMMERSIVE_STICKY.
        MainActivity.hideBottomUIMenu(view);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, view.getSystemUiVisibility());
    }
}
