/*
 * Static helpers that open the chat, playlist, settings and YouTube screens, passing the chosen
 * item's data as intent extras under the keys ID, TITLE and THUMB.
 */
package com.zalvato.oklmradio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.zalvato.oklmradio.controllers.activities.ChatActivity;
import com.zalvato.oklmradio.controllers.activities.PlaylistActivity;
import com.zalvato.oklmradio.controllers.activities.SettingsActivity;
import com.zalvato.oklmradio.controllers.activities.YoutubeActivity;
import com.zalvato.oklmradio.models.youtube.Playlist;
import com.zalvato.oklmradio.models.youtube.Video;

/**
 * This class regroups some useful methods to run components
 */
public class Launcher {

    /**
     * Start a {@link ChatActivity}
     *
     * @param caller Context caller
     */
    public static void startChatActivity(Context caller) {
        Intent chatActivityIntent = new Intent(caller, ChatActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the caller is a non-activity
        // Context such as the application.
        chatActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        caller.startActivity(chatActivityIntent);
    }

    /**
     * Start a {@link PlaylistActivity}
     *
     * @param caller Context caller
     * @param playlist {@link Playlist}
     */
    public static void startPlaylistActivity(Context caller, final Playlist playlist) {
        Intent playlistActivityIntent = new Intent(caller, PlaylistActivity.class);
        playlistActivityIntent.putExtra("ID", playlist.getId());
        // The playlist must have a snippet, since getSnippet() is dereferenced without a check.
        playlistActivityIntent.putExtra("TITLE", playlist.getSnippet().getTitle());
        playlistActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        caller.startActivity(playlistActivityIntent);
    }

    /**
     * Start a {@link SettingsActivity}
     *
     * @param caller Context caller
     */
    public static void startSettingsActivity(Context caller) {
        Intent settingsActivityIntent = new Intent(caller, SettingsActivity.class);
        settingsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        caller.startActivity(settingsActivityIntent);
    }

    /**
     * Start a {@link YoutubeActivity}
     *
     * @param caller Context caller
     * @param video {@link Video}
     */
    public static void startYoutubeActivity(Activity caller, final Video video, View thumbnail) {
        Intent youtubeActivity = new Intent(caller, YoutubeActivity.class);
        youtubeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Video.getId yields null when the video has no id object, so this extra can be null.
        youtubeActivity.putExtra("ID", video.getId());
        // getThumbnailURI returns null when the thumbnail map is null or has no high key, so THUMB
        // can be null too.
        youtubeActivity.putExtra("THUMB", video.getSnippet().getThumbnailURI("high"));

        // Shared-element transition: the given thumbnail view animates into the new screen's view
        // whose transition name is video.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(caller, thumbnail, "video");

        // This needs an Activity caller, not a plain Context, because the transition options are
        // built from it.
        caller.startActivity(youtubeActivity, activityOptions.toBundle());
    }
}
