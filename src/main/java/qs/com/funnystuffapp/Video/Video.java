/*
 * Lists video names and plays the tapped one in this screen's VideoView. onCreateView wires the
 * list's click handler and starts getAllGallery, which posts to the video gallery URL. Back on the
 * main thread, the task fills data from the answer's "videos" rows, with URLs under the videos
 * folder, and then shows only their names. The names list is built from data in the same order, so
 * a list position indexes data directly.
 */
package qs.com.funnystuffapp.Video;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

import qs.com.funnystuffapp.App;
import qs.com.funnystuffapp.Constants;
import qs.com.funnystuffapp.Gif.GifModel;
import qs.com.funnystuffapp.R;
import qs.com.funnystuffapp.Utils;

/**
 * The names of all videos; a tap plays that video through the app's video cache server.
 */
public class Video extends Fragment {

    private Activity activity;
    ListView lvVideos;
    VideoView videoView;
    ArrayList<GifModel> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video, container, false);
        activity = getActivity();
        videoView = (VideoView) view.findViewById(R.id.videoView);
        lvVideos = (ListView) view.findViewById(R.id.lvList);
        lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position maps straight into data, e.g. tapping row 2 plays the URL of
                // data.get(2), turned into a proxy URL by App's proxy.
                String proxyUrl = App.getProxy(activity).getProxyUrl(data.get(position).getUrl());
                videoView.setVideoURI(Uri.parse(proxyUrl));
                videoView.start();
            }
        });
        new getAllGallery().execute(Constants.VIEW_ALL_VIDEO_GALLERY_URL);
        return view;
    }

    private class getAllGallery extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            return Utils.post(urls[0], new ArrayList<NameValuePair>());
        }

        protected void onPostExecute(String result) {
            // Cleared first, so a second load on the same fragment does not duplicate rows; a
            // failed request gives toGallery no rows and leaves the list empty.
            data.clear();
            data.addAll(Utils.toGallery(result, "videos", Constants.PICASO_VIDEOS_LOAD_URL));
            // ArrayAdapter shows each entry's toString, so the names are pulled out instead of
            // passing GifModel objects.
            ArrayList<String> names = new ArrayList<>();
            for (GifModel video : data) {
                names.add(video.getName());
            }
            lvVideos.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        }
    }
}
