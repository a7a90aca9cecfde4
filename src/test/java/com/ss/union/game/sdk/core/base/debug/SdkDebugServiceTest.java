/*
 * Checks SdkDebugService and LGUris after a full SDK start. Hosts follow the config's debug flag,
 * the version page opens only while LGSDKCore reports init success and shows the name and version
 * text, and background music plays looping and then releases its player.
 */
package com.ss.union.game.sdk.core.base.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.Sdk;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.music.BackgroundMusicController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SdkDebugServiceTest {

    @Test
    public void urisFollowTheDebugFlag() throws Exception {
        Sdk.start();
        // Right after start the test expects paths on the sandbox host and a non-release
        // environment.
        assertEquals("https://sandbox-api.sdk-backend.example/game/init", LGUris.path("/game/init"));
        assertFalse(LGUris.isReleaseEnv());

        // Replacing the private static config with a JSON object whose debug is false is expected
        // to switch to the release host; the finally puts null back so later tests do not inherit
        // it.
        Sdk.set(ConfigManager.AppConfig.class, "config", new JSONObject().put("debug", false));
        try {
            assertEquals("https://sdk-backend.example/game/init", LGUris.path("/game/init"));
            assertTrue(LGUris.isReleaseEnv());
        } finally {
            Sdk.set(ConfigManager.AppConfig.class, "config", null);
        }
        // onlineHost is checked after the config is set back to null and is expected to give the
        // release host.
        assertEquals("https://sdk-backend.example", LGUris.onlineHost());
    }

    @Test
    public void versionDialogOnlyAfterInit() throws Exception {
        Activity activity = Sdk.start();
        assertEquals("2411 - 4.0.2.1", SdkDebugService.getInstance().getSdkVersion());

        // With initSuccess forced false, showSdkVersion must add no fragment under that tag.
        Sdk.set(LGSDKCore.class, "initSuccess", false);
        SdkDebugService.getInstance().showSdkVersion();
        Sdk.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("SdkVersionFragment"));

        Sdk.set(LGSDKCore.class, "initSuccess", true);
        SdkDebugService.getInstance().showSdkVersion();
        Sdk.idle();
        DialogFragment page = (DialogFragment) activity.getFragmentManager().findFragmentByTag("SdkVersionFragment");
        TextView text = (TextView) page.getView().findViewById(ResourceUtils.getIdByName("lg_sdk_version_text"));
        // Version name, a newline, then getSdkVersion's string, matching the text
        // SdkVersionFragment.initData builds.
        assertEquals("2.4.1.1\n2411 - 4.0.2.1", text.getText().toString());

        // Tapping close is expected to remove the page once the looper has run.
        page.getView().findViewById(ResourceUtils.getIdByName("lg_sdk_version_close")).performClick();
        Sdk.idle();
        assertFalse(page.isAdded());
    }

    @Test
    public void backgroundMusicLoopsAndStops() throws Exception {
        Sdk.start();
        // ShadowMediaPlayer needs media info for a data source before it can play it; here every
        // source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SdkDebugService.getInstance().playBackgroundMusic();
        MediaPlayer player = (MediaPlayer) Sdk.get(BackgroundMusicController.getInstance(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        SdkDebugService.getInstance().stopBackgroundMusic();
        // Stopping is expected to null the controller's private player field.
        assertNull(Sdk.get(BackgroundMusicController.getInstance(), "player"));
    }
}
