/*
 * Wires the photo grid to the pager and to the backend. onCreateView sets up the two-column layout
 * and the tap listener, then starts getAllGallery. That task posts to the photo gallery URL off
 * the main thread. Back on the main thread, it turns the answer's "photos" rows into items whose
 * URLs begin with the image folder. The grid adapter and the tap handler share the same data list,
 * so a tap sends the whole current list plus the tapped position.
 */
package qs.com.funnystuffapp.Photo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

import qs.com.funnystuffapp.Constants;
import qs.com.funnystuffapp.Gif.GifDetailActivity;
import qs.com.funnystuffapp.Gif.GifGalleryAdapter;
import qs.com.funnystuffapp.Gif.GifModel;
import qs.com.funnystuffapp.Gif.GifRecyclerItemClickListener;
import qs.com.funnystuffapp.R;
import qs.com.funnystuffapp.Utils;

/**
 * The whole photo gallery in a two-column grid; a tap opens the pager on that photo.
 */
public class Photo extends Fragment {

    private Activity activity;
    RecyclerView mRecyclerView;
    ArrayList<GifModel> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery, container, false);
        activity = getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvGallery);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.addOnItemTouchListener(new GifRecyclerItemClickListener(activity, new GifRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(activity, GifDetailActivity.class);
                // The list is parcelled into the intent through GifModel.writeToParcel, so the
                // pager works on the rows as they were at tap time.
                i.putParcelableArrayListExtra("data", data);
                i.putExtra("pos", position);
                startActivity(i);
            }
        }));
        new getAllGallery().execute(Constants.VIEW_ALL_PHOTO_GALLERY_URL);
        return view;
    }

    private class getAllGallery extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            return Utils.post(urls[0], new ArrayList<NameValuePair>());
        }

        protected void onPostExecute(String result) {
            // Cleared before filling, so if onCreateView runs again on the same fragment the rows
            // are replaced rather than appended; a failed request gives toGallery no rows and
            // leaves the grid empty.
            data.clear();
            data.addAll(Utils.toGallery(result, "photos", Constants.PICASO_IMAGE_LOAD_URL));
            // Until this runs the grid has no adapter, and so no cells the touch listener can
            // report.
            mRecyclerView.setAdapter(new GifGalleryAdapter(activity, data));
        }
    }
}
