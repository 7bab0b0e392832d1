/*
 * Fills a list with joke texts fetched from the backend. onCreateView inflates the list and starts
 * a background POST with no form fields. onPostExecute parses the answer's "jokes" array, takes
 * each entry's "text", and sets a plain text adapter. The activity is kept in a field so that the
 * adapter, built after the request finishes, has a context.
 */
package qs.com.funnystuffapp.Joke;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import qs.com.funnystuffapp.Constants;
import qs.com.funnystuffapp.R;
import qs.com.funnystuffapp.Utils;

/**
 * The SMS screen: the text of every joke in a list.
 */
public class joke extends Fragment {

    private Activity activity;
    ListView lvJokes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);
        activity = getActivity();
        lvJokes = (ListView) view.findViewById(R.id.lvList);
        new getJokes().execute(Constants.getjokes_URL);
        return view;
    }

    private class getJokes extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            return Utils.post(urls[0], new ArrayList<NameValuePair>());
        }

        protected void onPostExecute(String result) {
            ArrayList<String> jokes = new ArrayList<>();
            try {
                JSONArray jArray = new JSONObject(result).getJSONArray("jokes");
                for (int i = 0; i < jArray.length(); i++) {
                    // A malformed entry or an empty answer (Utils.post gives "" on failure) throws
                    // JSONException; texts read before it are kept, and the list still shows them,
                    // possibly none.
                    jokes.add(jArray.getJSONObject(i).getString("text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lvJokes.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, jokes));
        }
    }
}
