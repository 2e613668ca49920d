package com.zalvato.oklmradio.utils.oklm;

import android.util.Pair;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class regroups some useful methods to process the news posts
 */
public class NewsUtils {

    /** First iframe of a body, its source URL in group 1 */
    private static final Pattern IFRAME_SRC = Pattern.compile("<iframe\\b[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /** Whole iframe elements, with their content and closing tag */
    private static final Pattern IFRAME = Pattern.compile("<iframe\\b[^>]*?(?:/>|>.*?</iframe\\s*>)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** YouTube video id (group 1) of a watch?v=, youtu.be/ or embed/ URL */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:[^#]*?&)?v=|embed/)|youtu\\.be/)([A-Za-z0-9_-]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Finds the video of a post, from its video URL or else from the first iframe of its body
     *
     * @param videoUrl The post's video_url, may be null or empty
     * @param html The post's body
     * @return The YouTube video id (or the URL of another video), null when there is none; and
     * whether it is a YouTube video
     */
    public static Pair<String, Boolean> hasVideo(String videoUrl, String html) {
        String url = videoUrl;

        if (url == null || url.isEmpty()) {
            url = null;
            final Matcher iframe = IFRAME_SRC.matcher(html);
            if (iframe.find()) {
                url = iframe.group(1);
            }
        }

        if (url == null) {
            return new Pair<>(null, false);
        }

        final Matcher youtube = YOUTUBE_ID.matcher(url);
        if (youtube.find()) {
            return new Pair<>(youtube.group(1), true);
        }

        return new Pair<>(url, false);
    }

    /**
     * Removes the iframes of a post's body
     *
     * @param html The post's body
     * @return The body without its iframe elements
     */
    public static String removeIframe(String html) {
        return IFRAME.matcher(html).replaceAll("");
    }
}
