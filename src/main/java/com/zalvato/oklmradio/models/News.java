/*
 * Holds one news post read by Gson, whose nested JSON objects map onto the private Content,
 * Rendered, Embedded, Media, Details and Size classes. init has to run after deserialization. It
 * detects a video from videoUrl and the content, strips iframes from the body HTML and removes
 * HTML tags from the title. getContent returns the body wrapped in a small HTML page, and
 * getSourceUrl walks the embedded media down to an image URL for a requested size.
 */
package com.zalvato.oklmradio.models;

import android.text.Html;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;
import com.zalvato.oklmradio.utils.oklm.NewsUtils;

import java.io.Serializable;
import java.util.HashMap;

public class News extends AModel implements Serializable {

    /**
     * init overwrites this from NewsUtils.hasVideo, whatever the JSON held; hasVideo below is
     * overwritten the same way.
     */
    @SerializedName("isYoutubeVideo")
    private boolean isYoutubeVideo;
    @SerializedName("_embedded")
    private Embedded embedded;
    @SerializedName("count_viewed")
    private String countViewed;
    @SerializedName("date")
    private String date;
    @SerializedName("link")
    private String link;
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("slug")
    private String slug;
    @SerializedName("title")
    private Rendered title;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * init replaces this only when a video is detected; otherwise the JSON value stays.
     */
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("content")
    private Content content;
    @SerializedName("hasVideo")
    private boolean hasVideo;

    public News() {
    }

    public String getContent() {
        return content.getHtml();
    }

    public String getCountViewed() {
        return countViewed;
    }

    public String getDate() {
        return date;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Returns null when there is no featured media or it has no details. Otherwise thumbnailsize
     * is the key looked up in the sizes map, and that entry's source_url is returned.
     */
    public String getSourceUrl(String thumbnailsize){
        Media media = embedded.getMedia();
        if (media == null || media.getDetails() == null) {
            return null;
        }

        return media.getDetails().getSizes().get(thumbnailsize).getUrl();
    }

    public String getTitle() {
        return title.getRendered();
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    @Override
    public void init() {
        // Video detection runs before removeIframe below and receives the wrapped HTML from
        // getContent, so any iframes are still present when it checks. first is the video id or
        // null, and second is stored as isYoutubeVideo.
        Pair<String, Boolean> videoInfo = NewsUtils.hasVideo(videoUrl, getContent());

        hasVideo = videoInfo.first != null;
        if(hasVideo){
            videoId = videoInfo.first;
        }

        isYoutubeVideo = videoInfo.second;

        // Only the raw rendered body is cleaned and stored. getContent builds the page wrapper
        // again on each call, so the wrapper never becomes part of the stored text.
        content.setRendered(NewsUtils.removeIframe(content.rendered));

        //Le titre peut renvoyer des balises html que l'on enleve
        title.setRendered(Html.fromHtml(title.getRendered()).toString());
    }

    public boolean isYoutubeVideo() {
        return isYoutubeVideo;
    }

    /**
     * Used when the json content is dispatched in a "content" parent object
     */
    private static class Content implements Serializable {
        @SerializedName("rendered")
        private String rendered;
        @SerializedName("protected")
        private boolean protect;

        Content() {
        }

        /**
         * Builds a new HTML page on each call: a header that loads an external widgets script, a
         * body with zero margin and padding, a style that makes links, paragraphs and divs white
         * and images full-width with proportional height, and then the rendered body.
         */
        String getHtml() {
            StringBuilder builder = new StringBuilder();
            builder.append("<header> <script type=\"text/javascript\" src=\"https://" + "platform.twitter.com/widgets.js\"></script> </header>");
            builder.append("<body style='margin:0;padding:0;'> ");
            builder.append("<style>a,p,div{color:#FFFFFF} img{display: inline;height: auto;width: 100%;}</style>");
            builder.append(rendered);
            builder.append("</body>");

            return builder.toString();
        }

        void setRendered(String rendered) {
            this.rendered = rendered;
        }
    }

    /**
     * Used when the json object is dispatched in a "rendered" parent object
     */
    private static class Rendered implements Serializable {
        @SerializedName("rendered")
        private String rendered;

        String getRendered() {
            return rendered;
        }

        void setRendered(String rendered) {
            this.rendered = rendered;
        }
    }

    private static class Embedded implements Serializable {
        @SerializedName("wp:featuredmedia")
        private Media[] media;

        Embedded() {
        }

        /**
         * Only the first featured media entry is used; this returns null when the JSON had no such
         * array.
         */
        Media getMedia() {
            if (media != null) {
                return media[0];
            }
            return null;
        }

    }
    private static class Media implements Serializable{

        @SerializedName("media_details")
        private Details details;

        Media() {
        }

        Details getDetails() {
            return details;
        }
    }
    private static class Details implements Serializable{
        @SerializedName("sizes")
        private HashMap<String, Size> sizes;

        Details() {
        }

        HashMap<String, Size> getSizes(){
            return sizes;
        }
    }
    private class Size implements Serializable{

        /**
         * This source_url value is what getSourceUrl returns for the chosen size key.
         */
        @SerializedName("source_url")
        private String url;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        Size(){
        }

        String getUrl(){
            return url;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
