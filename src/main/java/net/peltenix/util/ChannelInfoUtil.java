/*
 * Makes two GET requests in turn on a new thread while the caller waits. The video's snippet
 * yields the channel id and title, and then the channel's snippet yields its default thumbnail
 * URL. An empty items array at either step leaves that part unfilled, so an unknown id comes back
 * as a result rather than an error.
 */
package net.peltenix.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.FutureTask;

/**
 * Looks up a video's channel with the YouTube Data API. Its base address and key are the settings
 * youtube.api.url and youtube.api.key.
 */
public class ChannelInfoUtil {
    public static ChannelInfo getChannelInfo(String videoId) throws Exception {
        // Android refuses network calls on the main thread, which the Add button runs on.
        FutureTask<ChannelInfo> task = new FutureTask<>(() -> lookUp(videoId));
        new Thread(task).start();
        // get blocks with no timeout; a failure inside lookUp, such as no network or a missing
        // JSON field, arrives wrapped in an ExecutionException.
        return task.get();
    }

    private static ChannelInfo lookUp(String videoId) throws Exception {
        JSONArray videos = list("videos", videoId);
        ChannelInfo info = new ChannelInfo(videos.length() > 0);
        if (info.isFound()) {
            JSONObject video = videos.getJSONObject(0).getJSONObject("snippet");
            info.setVideoId(videoId);
            info.setChannelId(video.getString("channelId"));
            info.setChannelName(video.getString("channelTitle"));
            JSONArray channels = list("channels", info.getChannelId());
            if (channels.length() > 0) {
                info.setChannelImageUrl(channels.getJSONObject(0).getJSONObject("snippet")
                        .getJSONObject("thumbnails").getJSONObject("default").getString("url"));
            }
        }
        return info;
    }

    private static JSONArray list(String resource, String id) throws Exception {
        String url = System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3") + "/" + resource
                + "?part=snippet&id=" + URLEncoder.encode(id, "UTF-8") + "&key=" + System.getProperty("youtube.api.key", "");
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() read the whole body as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("items");
        }
    }
}
