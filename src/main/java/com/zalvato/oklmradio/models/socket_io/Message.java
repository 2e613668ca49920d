package com.zalvato.oklmradio.models.socket_io;

import com.google.gson.annotations.SerializedName;
import com.zalvato.oklmradio.models.abst.AModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message model. Gson fills every field from JSON, while Builder sets only the five fields
 * read from a socket payload.
 */
public class Message extends AModel implements Serializable {

    @SerializedName("_id")
    private String id;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("username")
    private String username;

    @SerializedName("text")
    private String message;

    @SerializedName("color")
    private String color;

    @SerializedName("user_photo")
    private String userPhoto;

    /**
     * Stays 0, and isMedia stays false, for messages made by Builder.
     */
    @SerializedName("report_count")
    private int reportCount;

    @SerializedName("sender_id")
    private String senderID;

    @SerializedName("is_media")
    private boolean isMedia;


    /** Private constructor */
    private Message() {

    }


    /** @return Message's color */
    public String getColor() {
        return color;
    }

    /** @return Message's creation time */
    public String getCreatedAt() {
        return createdAt;
    }

    /** @return Message's ID */
    public String getId() {
        return id;
    }

    /** @return Message's text */
    public String getMessage() {
        return message;
    }

    /** @return Number of reports for the message */
    public int getReportCount() {
        return reportCount;
    }

    /** @return Message' SenderID */
    public String getSenderID() {
        return senderID;
    }

    /** @return Message's user photo URL */
    public String getUserPhoto() {
        return userPhoto;
    }

    /** @return Message's username */
    public String getUsername() {
        return username;
    }


    /** Initialization hook */
    @Override
    public void init() {

    }

    /** @return Whether it's a media message or not */
    public boolean isMedia() {
        return isMedia;
    }


    /**
     * Builds a Message from a raw JSONObject; id, createdAt, reportCount and isMedia keep their
     * defaults.
     */
    public static class Builder {

        private String bColor;
        private String bMessage;
        private String bSenderID;
        private String bUserPhoto;
        private String bUsername;


        /**
         * @return Built {@link Message} object
         */
        public Message build() {
            // The private constructor is reachable here because Builder is nested in Message.
            final Message message = new Message();
            message.message = bMessage;
            message.username = bUsername;
            message.userPhoto = bUserPhoto;
            message.senderID = bSenderID;
            message.color = bColor;

            return message;
        }

        /**
         * @param object Input object to transform to {@link Message}
         */
        public Builder message(JSONObject object) {
            // getString throws on the first missing key, so later fields keep their previous
            // values, which are null on a fresh builder; the exception is only printed and the
            // builder is still returned.
            try {
                bMessage = object.getString("text");
                bUsername = object.getString("username");
                bUserPhoto = object.getString("user_photo");
                bSenderID = object.getString("sender_id");
                bColor = object.getString("color");

            } catch (JSONException e) { e.printStackTrace(); }

            return this;
        }

    }
}
