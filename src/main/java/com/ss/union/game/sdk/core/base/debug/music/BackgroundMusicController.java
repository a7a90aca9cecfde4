/*
 * Plays one bundled raw track in a loop through a single lazily created MediaPlayer shared across
 * the app.
 */
package com.ss.union.game.sdk.core.base.debug.music;

import android.media.MediaPlayer;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Loops the bundled debug track.
 */
public class BackgroundMusicController {
    private static final BackgroundMusicController instance = new BackgroundMusicController();
    private MediaPlayer player;

    public static BackgroundMusicController getInstance() {
        return instance;
    }

    public void play() {
        if (player == null) {
            player = MediaPlayer.create(GlobalApplicationUtils.getContext(), ResourceUtils.getRawIdByName("lg_debug_music"));
            // create returns null when the track can't be played.
            if (player == null) {
                // Left null so the next play tries again.
                return;
            }
            player.setLooping(true);
        }
        // Later calls reuse the existing player instead of creating a new one.
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            // Released and nulled because a stopped MediaPlayer cannot start again without
            // preparing; the next play builds a new one.
            player.release();
            player = null;
        }
    }
}
