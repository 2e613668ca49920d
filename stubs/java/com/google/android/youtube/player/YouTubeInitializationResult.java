// Stand-in written for this project: replaces the YouTube player API's YouTubeInitializationResult
// (com.google.android.youtube.player.YouTubeInitializationResult). The stand-in player never
// fails to initialize, so no result is ever given.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
