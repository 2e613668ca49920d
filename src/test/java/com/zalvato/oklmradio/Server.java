package com.zalvato.oklmradio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the replacement server answers, asked by the test itself at the addresses the app's settings give. */
final class Server {

    private Server() {
    }

    static JsonElement get(int urlSetting, String path) {
        String url = RuntimeEnvironment.getApplication().getString(urlSetting) + path;
        // Past the device's network: the test asks the server itself.
        try (Reader in = new InputStreamReader(new URL(url).openConnection(Proxy.NO_PROXY).getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(url, e);
        }
    }

    /** The video ids of a data API answer (search results or playlist items), in its order. */
    static List<String> videoIds(String path) {
        List<String> ids = new ArrayList<>();
        for (JsonElement item : get(R.string.youtube_api_url, path).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject o = item.getAsJsonObject();
            JsonObject id = o.get("id").isJsonObject() ? o.getAsJsonObject("id") : o.getAsJsonObject("snippet").getAsJsonObject("resourceId");
            ids.add(id.get("videoId").getAsString());
        }
        return ids;
    }
}
