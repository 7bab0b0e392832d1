package qs.com.funnystuffapp;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qs.com.funnystuffapp.Gif.GifModel;

public class Utils {

    /**
     * The folder App's video cache server keeps its files in.
     */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Posts the form to the backend and gives the body of its answer, or "" when the request fails.
     */
    public static String post(String url, List<NameValuePair> fields) {
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(fields));
            return EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The rows (id, name, path, date) under key in a backend answer, each file at folder + path.
     * An answer that can't be read gives no rows.
     */
    public static ArrayList<GifModel> toGallery(String body, String key, String folder) {
        ArrayList<GifModel> rows = new ArrayList<>();
        try {
            JSONArray jArray = new JSONObject(body).getJSONArray(key);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                GifModel model = new GifModel();
                model.setId(json_data.getString("id"));
                model.setName(json_data.getString("name"));
                model.setUrl(folder + json_data.getString("path"));
                model.setDates(json_data.getString("date"));
                rows.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }
}
