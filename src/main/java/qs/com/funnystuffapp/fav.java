/*
 * Loads one user's favourites of one kind and shows them in the shared two-column gallery grid.
 * onCreate reads "photo" and "user" from the intent. getUserFav posts both as form fields, then
 * chooses the folder for the kind and turns the answer's "fav" rows into items.
 */
package qs.com.funnystuffapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import qs.com.funnystuffapp.Gif.GifGalleryAdapter;
import qs.com.funnystuffapp.Gif.GifModel;

/**
 * The favourites of one user ("user") and kind ("photo": PHOTOS, GIFS or VIDEOS) in a grid.
 */
public class fav extends AppCompatActivity {

    RecyclerView mRecyclerView;
    ArrayList<GifModel> data = new ArrayList<>();
    String photo, user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        photo = getIntent().getStringExtra("photo");
        user = getIntent().getStringExtra("user");
        mRecyclerView = (RecyclerView) findViewById(R.id.rvGallery);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        new getUserFav().execute(Constants.getuserfav_URL);
    }

    private class getUserFav extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user", user));
            nameValuePairs.add(new BasicNameValuePair("photo", photo));
            return Utils.post(urls[0], nameValuePairs);
        }

        protected void onPostExecute(String result) {
            // Anything other than "PHOTOS" or "GIFS", including null, falls to the videos folder;
            // equals is called on the literal, so a null photo does not throw.
            String folder = "PHOTOS".equals(photo) ? Constants.PICASO_IMAGE_LOAD_URL
                    : "GIFS".equals(photo) ? Constants.PICASO_GIF_LOAD_URL : Constants.PICASO_VIDEOS_LOAD_URL;
            // No clear here: data starts empty, and this task runs once per onCreate.
            data.addAll(Utils.toGallery(result, "fav", folder));
            mRecyclerView.setAdapter(new GifGalleryAdapter(fav.this, data));
        }
    }
}
