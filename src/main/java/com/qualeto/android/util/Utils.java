/*
 * Shared helpers for form posts to the server, image URLs, float rounding, and building and
 * sending share text.
 */
package com.qualeto.android.util;

import android.content.Context;
import android.content.Intent;

import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.ImageOperator;
import com.qualeto.android.model.helper.FileHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class Utils {
    /**
     * The server's base URL: this machine, where the stand-in of stubs/ listens.
     */
    public static final String SERVER_URL = "http://localhost:8089";

    /**
     * Scales up, rounds to the nearest integer and scales back; e.g. 20.24f at scale 1 gives
     * Math.round(202.4) = 202, then 20.2.
     */
    public static float round(float value, int scale) {
        float factor = (float) Math.pow(10, scale);
        return Math.round(value * factor) / factor;
    }

    /**
     * The values are joined without encoding; e.g. p1, THUMBNAIL_CROP, a1, 4, 3 gives
     * /image?id=p1&op=THUMBNAIL_CROP&item=a1&w=4&h=3 after the base URL.
     */
    public static String getImageUrl(String imageId, ImageOperator operator, String itemId, int width, int height) {
        return SERVER_URL + "/image?id=" + imageId + "&op=" + operator + "&item=" + itemId + "&w=" + width
                + "&h=" + height;
    }

    /**
     * Posts the params that are not null as a form and reads the server's JSON answer.
     */
    public static JsonNode post(String path, Map<String, ?> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Values are UTF-8 encoded but keys are not, and pair order follows the map; e.g. a map
        // holding app SINA sends app=SINA& with a trailing ampersand.
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue().toString(), "UTF-8")).append('&');
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST, and the body is written before the
        // answer is read.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // An error status makes getInputStream throw, so the calling task gets an IOException
        // instead of JSON.
        return new ObjectMapper().readTree(connection.getInputStream());
    }

    /**
     * The article's title and text, cut to maxLength; null when the article's text is not saved.
     */
    public static String createShareContent(Context context, int maxLength, FileHelper fileHelper,
            ArticleInfo articleInfo) {
        try {
            String text = Files.readString(fileHelper.getArticleFile(articleInfo.getItemId()).toPath());
            // abbreviate keeps the text within maxLength and ends a cut text with three dots; e.g.
            // the title Title with the text Body gives Title Body when it fits.
            return StringUtils.abbreviate(articleInfo.getTitle() + " " + text, maxLength);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens the system chooser for a plain-text send, with the title as subject and chooser title
     * and the content as body.
     */
    public static void startActionSend(Context context, String itemId, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
