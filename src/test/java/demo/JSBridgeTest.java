/*
 * Drives JSBridge's static calls against a launched MainActivity and checks the dialogs, toasts,
 * logs, player state and static flags they leave behind. setUp answers the activity's two startup
 * requests (a config with Version 0.9.0, then a location of 深圳市) and waits for the engine, so
 * every test begins after launch. Several tests overwrite MainActivity.configJson_online,
 * MainActivity.iplocJson_online or JSBridge fields by hand, so their results follow those values
 * rather than what was fetched.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fngame.wpbdd.ohayoo.R;

import demo.Ad.Constants;
import demo.Dialog.ShilingDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MockWebServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Responses are consumed in request order, config first and location second, matching the
        // paths MainActivityTest asserts.
        server = Game.serve(new MockResponse().setBody("{\"Version\":\"0.9.0\"}"), new MockResponse().setBody("{\"loc\":[\"深圳市\"]}"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The startup requests finish on enqueued network calls, so the test polls until the
        // engine view is up before any bridge call runs.
        Game.until(() -> Game.engineStarted(activity));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The Request stub redirects to stubs.server while it is set; clearing it keeps later
        // tests off this shut-down server.
        System.clearProperty("stubs.server");
    }

    private static void idle() {
        // Runs the tasks posted to the main looper; bridge calls that post their UI work show
        // nothing until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showADVideoShowsTheLoadedRewardVideo() {
        // The RewardVideoAd stub was loaded during launch, so show finds it ready and opens its
        // dialog.
        JSBridge.showADVideo("{}");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("激励视频", shadowOf(dialog).getTitle());
    }

    @Test
    public void bannerAndNativeCallsKeepTheirState() throws Exception {
        // With equal online and local versions, the native calls leave canShowNativeInsert false.
        JSBridge.canShowNativeInsert = false;
        MainActivity.configJson_online = new JSONObject().put("Version", Constants.version_local);
        JSBridge.showNativeInsertAd("{}");
        JSBridge.showNativeAd("{}");
        JSBridge.hideNativeAd("{}");
        assertFalse(JSBridge.canShowNativeInsert);

        // Version 0.9.0 differs from version_local (reviewRules shows isCurrentVersion is false
        // for it), and with it showNativeInsertAd turns the flag on.
        MainActivity.configJson_online = new JSONObject().put("Version", "0.9.0");
        JSBridge.showNativeInsertAd("{}");
        assertTrue(JSBridge.canShowNativeInsert);

        // Cleared again so the last assert shows that one of the banner or insert calls, once
        // idle() has run, sets the flag while Version is still 0.9.0.
        JSBridge.canShowNativeInsert = false;
        JSBridge.createBannerAd("{}");
        JSBridge.showBannerAd("{}");
        JSBridge.hideBannerAd("{}");
        JSBridge.showInsertAd("{}");
        idle();
        assertTrue(JSBridge.canShowNativeInsert);
    }

    @Test
    public void openShilingShowsTheNoticeAndCloses() {
        JSBridge.openShiling();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShilingDialog);
        assertEquals(activity.getString(R.string.shiling_notice), ((TextView) dialog.findViewById(R.id.shiling_notice)).getText().toString());

        View decor = activity.getWindow().getDecorView();
        // Cleared first, so the final assert can pass only if closing the dialog set the flags.
        decor.setSystemUiVisibility(0);
        dialog.findViewById(R.id.shiling_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Its onClose hides the navigation again.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
    }

    @Test
    public void openYinsiAndYonghuShowTheServiceWindows() {
        // No idle() is called here, so each window must already be showing when its call returns.
        JSBridge.openYinsi();
        assertEquals("隐私设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        JSBridge.openYonghu();
        assertEquals("用户协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void tipsInitSdkAndPlatform() {
        JSBridge.tips("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        // A malformed argument is neither parsed nor rejected: it is appended to the log line as
        // given.
        JSBridge.initSdk("{bad");
        assertEquals("initSdk: appkey{bad", ShadowLog.getLogsForTag("GameBridge").get(ShadowLog.getLogsForTag("GameBridge").size() - 1).msg);

        assertEquals("ohayoo", JSBridge.platform());
    }

    @Test
    public void playAndStopMusicActOnTheGamesPlayer() throws Exception {
        // With a null player, both calls must return without throwing.
        JSBridge.mediaPlayer = null;
        JSBridge.playMusic();
        JSBridge.stopMusic();

        // ShadowMediaPlayer prepares only registered sources; this gives bgm.mp3 a 1000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("bgm.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("bgm.mp3");
        player.prepare();
        JSBridge.mediaPlayer = player;
        JSBridge.playMusic();
        assertTrue(player.isPlaying());
        JSBridge.stopMusic();
        // stopMusic pauses the player instead of stopping it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        JSBridge.mediaPlayer = null;
    }

    @Test
    public void reviewRules() throws Exception {
        // Offcitys lists 北京市 and the location's second entry is 北京市, so isOffCitys matches on a
        // later entry and also sets Constants.isOffCity; isVerify is true even though the version
        // is not current.
        MainActivity.configJson_online = new JSONObject().put("Version", "0.9.0").put("Offcitys", new JSONArray().put("北京市"));
        MainActivity.iplocJson_online = new JSONObject().put("loc", new JSONArray().put("河北省").put("北京市"));
        assertFalse(JSBridge.isCurrentVersion());
        assertTrue(JSBridge.isOffCitys());
        assertTrue(Constants.isOffCity);
        assertTrue(JSBridge.isVerify());

        MainActivity.iplocJson_online = new JSONObject().put("loc", new JSONArray().put("深圳市"));
        assertFalse(JSBridge.isOffCitys());
        assertFalse(JSBridge.isVerify());
        // No location at all counts as not an off city.
        MainActivity.iplocJson_online = new JSONObject();
        assertFalse(JSBridge.isOffCitys());

        // With the current version and no location, isVerify is true again, so across these cases
        // it holds when either the version is current or the city is off.
        MainActivity.configJson_online = new JSONObject().put("Version", Constants.version_local);
        assertTrue(JSBridge.isCurrentVersion());
        assertTrue(JSBridge.isVerify());

        // isOpenCitys only reflects Constants.isOpenCity, which is left false afterwards.
        Constants.isOpenCity = true;
        assertTrue(JSBridge.isOpenCitys());
        Constants.isOpenCity = false;
        assertFalse(JSBridge.isOpenCitys());
    }
}
