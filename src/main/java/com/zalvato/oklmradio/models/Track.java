/*
 * Describes a track with its title, artist, album, cover, buy link, start and end times and
 * duration, filled by Gson or by one of two constructors. The start and end strings can be parsed
 * into UTC Date values, a Bitmap cover can be attached afterwards, and init does nothing.
 */
package com.zalvato.oklmradio.models;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Track extends AModel implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("artist")
    private String artist;
    @SerializedName("cover")
    private String cover;
    @SerializedName("album")
    private String album;
    @SerializedName("buy_link")
    private String buy_link;
    @SerializedName("started_at")
    private String started_at;
    @SerializedName("end_at")
    private String end_at;
    @SerializedName("duration")
    private double duration;

    @SerializedName("bitmap_cover")
    private Bitmap bitmap_cover;

    /**
     * Short form that sets only title, artist and cover. Title comes first here, but artist comes
     * first in the full constructor, so the argument order differs between them.
     */
    public Track(String title, String artist, String cover) {
        this.title = title;
        this.artist = artist;
        this.cover = cover;
    }

    public Track(String artist, String title, String album, String cover, String buy_link, String started_at, String end_at, double duration) {
        this.artist = artist;
        this.title = title;
        this.album = album;
        this.cover = cover;
        this.buy_link = buy_link;
        this.started_at = started_at;
        this.end_at = end_at;
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public Bitmap getBitmapCover() {
        return bitmap_cover;
    }

    public String getBuyLink() {
        return buy_link;
    }

    public String getCover() {
        return cover;
    }

    public double getDuration() {
        return duration;
    }

    public String getEndAt() {
        return end_at;
    }

    public Date getEndAtDate() throws ParseException {
        // A new formatter is built per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The text is read as UTC. parse(String) reads from the start and
        // may leave trailing text unread, so a suffix such as fractional seconds or an offset does
        // not change the result.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(end_at);
    }

    public String getStartedAt() {
        return started_at;
    }

    public Date getStartedAtDate() throws ParseException {
        // Same parsing as getEndAtDate, applied to started_at; it throws ParseException when the
        // start of the text does not match the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(started_at);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void init() {

    }

    /**
     * Neither constructor sets the bitmap, so it stays null until this method is called.
     */
    public void setBitmapCover(Bitmap bitmap_cover) {
        this.bitmap_cover = bitmap_cover;
    }

    @Override
    public String toString() {
        // Lists every field except the bitmap cover.
        return "Track{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", album='" + album + '\'' +
                ", cover='" + cover + '\'' +
                ", buy_link='" + buy_link + '\'' +
                ", started_at='" + started_at + '\'' +
                ", end_at='" + end_at + '\'' +
                ", duration=" + duration +
                '}';
    }
}
