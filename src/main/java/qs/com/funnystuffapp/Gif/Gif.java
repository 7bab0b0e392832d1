/*
 * Shows a two-column grid of GIFs pulled from a web server, filtered by a category spinner and a
 * tag spinner, plus banner and interstitial ads. onCreateView starts the category fetch. Its
 * parser fills the category spinner and then starts the tag fetch, so the two lists always load in
 * that order. After that, each spinner selection clears the shared data list and starts either the
 * full-gallery fetch or the filtered fetch, which posts the current str and sub. The parser for
 * that fetch rebuilds data and the grid adapter. Tapping a cell opens GifDetailActivity with the
 * whole list.
 */
package qs.com.funnystuffapp.Gif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qs.com.funnystuffapp.R;

/**
 * Fragment that fills a category spinner and a tag spinner from the server and shows the matching
 * GIFs in a two-column grid. Each server call hands its own body to its parser through the
 * jsonResult field.
 */
public class Gif extends Fragment {
    /**
     * Host activity captured in onCreateView; both gallery parsers build the grid's layout manager
     * from its application context.
     */
    private Activity activity;

    InputStream is = null;
    String result = null;
    String line = null;
    /**
     * Replaced with a new instance on every grid tap, so each delayed show call acts on whichever
     * instance the field holds when its runnable fires.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * str is the selected category text and sub the selected tag text; getSelectedGifs posts both
     * as form fields. sc_name holds the comma list that fillSubCatSpinner splits into arr.
     */
    String sc_name, img_id,str,sub;
    AppCompatSpinner spinnerCategory ,spinnerSubCat;
    TextView tvno;
    Hashtable<String, String> cc;

    /**
     * cat backs the category spinner, with the placeholder at index 0; subcat is reset on each tag
     * parse.
     */
    List<String> cat, subcat;
    ArrayAdapter<String> adapter1,subc;
    /**
     * Parallel per-row arrays: index i in each holds field values from row i of the latest gallery
     * response.
     */
    String[] g_id, g_name, g_path, g_details, g_date, g_time, c_id, g_status,arr;
    RecyclerView mRecyclerView;
    /**
     * Backing list for the grid adapter and the list handed to the detail activity; spinner
     * listeners and gallery parsers all clear it before refilling.
     */
    ArrayList<GifModel> data = new ArrayList<>();
    GifGalleryAdapter mAdapter;


    /**
     * Response body: returned by each task's doInBackground and set in that task's onPostExecute
     * for its parser. A request that throws sets null: the gallery parsers then show tvno in place
     * of the grid, and the spinner parsers do nothing.
     */
    private String jsonResult;
    /**
     * Banner ad, loaded once per view creation.
     */
    AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.photo, container, false);
        activity = getActivity();
        // Safe to start before the views below are looked up: onPostExecute runs on the UI thread
        // only after onCreateView has returned, so spinnerCategory is assigned by the time
        // fillCategorySpinner uses it.
        getAllCategories();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvPhotoList);
        spinnerCategory = (AppCompatSpinner) view.findViewById(R.id.spinnerCategory);
        spinnerSubCat = (AppCompatSpinner) view.findViewById(R.id.spinnerSubCat);
        tvno = (TextView) view.findViewById(R.id.tvno);

        //ad
        adView = (AdView) view.findViewById(R.id.adView);
        // The runnable fires 6000 ms later on the main thread, after mInterstitialAd has been
        // assigned below, so isLoaded runs on that instance; an ad still loading at that point is
        // only logged, never shown later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }




            }
        }, 6000);
        // The SDK is initialised before the interstitial is created and asked to load, giving it
        // the six-second window above to finish.
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);



        // The banner gets its own request, separate from the interstitial's.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        //ad
        mRecyclerView.addOnItemTouchListener(new GifRecyclerItemClickListener(getActivity(), new GifRecyclerItemClickListener.OnItemClickListener() {

            // Each tap builds and loads a fresh interstitial and schedules a show check six
            // seconds later, while the detail activity starts at once; the show therefore happens
            // over whatever screen is in front by then.
            @Override
            public void onItemClick(View view, int position) {
                //ad
                MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

                mInterstitialAd = new InterstitialAd(getActivity());
                mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                mInterstitialAd.loadAd(adRequest);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {



                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }




                    }
                }, 6000);


                //ad
                Intent i = new Intent(getActivity(), GifDetailActivity.class);
                // The whole current list goes with the tapped position, so the detail screen gets
                // every GIF and not just the tapped one; putParcelableArrayListExtra requires
                // GifModel to be Parcelable.
                i.putParcelableArrayListExtra("data", data);
                i.putExtra("pos", position);
                startActivity(i);
            }
        }));


        // Setting a new adapter on a spinner makes it report its first item, so this listener runs
        // with "#Tag" each time fillSubCatSpinner installs an adapter.
        spinnerSubCat .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                sub = String.valueOf(parentView.getItemAtPosition(position));

                // data is emptied before every new fetch, so no old result outlives it.
                data.clear();

                // The "#Tag" header with no category chosen, as when the tags first arrive, shows
                // the full gallery, as the category placeholder does.
                if (sub.equals("#Tag") && "Select Category".equals(str)) {
                    // The empty-text view is hidden before the fetch; showAllGifs shows it again
                    // only if the request fails.
                    tvno.setVisibility(View.GONE);
                    getAllGallery();
                } else {
                    // Every other case posts the current pair unchanged; for example, category X
                    // with the "#Tag" header posts str=X and sub=#Tag, so the header text itself
                    // reaches the server.
                    getSelectedGifs();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        // Choosing the placeholder always loads the full gallery whatever tag is selected; any
        // other entry runs the filtered fetch with the tag currently held in sub.
        spinnerCategory .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                str = String.valueOf(parentView.getItemAtPosition(position));

                if (str.equals("Select Category")) {
                    data.clear();
                    tvno.setVisibility(View.GONE);
                    getAllGallery();

                } else {
                    data.clear();
                    getSelectedGifs();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        return view;
    }

    /**
     * Called only from fillCategorySpinner after the category body has been parsed, so the tag
     * request never starts before the category one has finished.
     */
    public void getAllsubcat()
    {
        new getAllsubcat().execute("http://gallery.example/app/subCatGif.php");
    }

    /**
     * Each row's sc_name is split on commas and every piece other than the text "null" goes into a
     * set, so a tag repeated across rows shows once. For example, rows "a,b" and "b,c" give "#Tag"
     * followed by a, b and c in HashSet order, not response order. split does not trim, so "a, b"
     * yields "a" and " b" as two separate tags.
     */
    public void fillSubCatSpinner() {

        if (jsonResult != null) {

            try {

                subcat = new ArrayList<String>();


                List<String> source = new ArrayList<String>();
                List<String> tagList = new ArrayList<String>();
                Set<String> uniqueTags = new HashSet<String>();
                JSONObject jo = new JSONObject(jsonResult);
                if(jo!=null) {
                    JSONArray jArray = jo.getJSONArray("emp_info");
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject json_data = jArray.getJSONObject(j);

                        sc_name = json_data.getString("sc_name");
                        arr = sc_name.split(",");
                        for (int i = 0; i < arr.length; i++) {
                            try {


                                if (arr[i] != null && !"null".equals(arr[i])) {
                                    // collect unique tags and rebuild the list with the "#Tag" header first
                                    tagList.clear();
                                    // The adapter is rebuilt after every accepted piece; only the
                                    // one built from the last piece stays. If no piece is
                                    // accepted, no adapter is set and the tag listener is never
                                    // triggered from here.
                                    tagList.add(arr[i]);
                                    uniqueTags.addAll(tagList);
                                    tagList.clear();

                                    tagList.add(0, "#Tag");
                                    tagList.addAll(uniqueTags);


                                    subc = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, tagList);

                                    spinnerSubCat.setAdapter(subc);

                                }//end of if statement
                            }
                            catch (NumberFormatException e) {
                            }


                        }



                    }//endofloop
                }else{
                    Log.e("getgif", "getgif");
                }
            } catch (JSONException e) {
                // A missing "emp_info" key or a malformed row ends parsing here, leaving the tag
                // spinner as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Filtered fetch; the posted str and sub are read when the background step runs, not when this
     * is called.
     */
    public void getSelectedGifs(){
        new getSelectedGifs().execute("http://gallery.example/app/getcatgifs.php");
    }

    /**
     * Reads the "emp_info" array; each row needs an integer g_id and seven string fields, and a
     * missing one throws JSONException. The grid is made visible before the rows are parsed.
     */
    public void showSelectedGifs() {

        if (jsonResult != null) {

            try {

                JSONObject jo = new JSONObject(jsonResult);
                if(jo!=null) {
                    JSONArray jArray = jo.getJSONArray("emp_info");
                    tvno.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    data.clear();
                    // Arrays are reallocated to the size of this response, and data is emptied, so
                    // both describe only the latest result.
                    g_id = new String[jArray.length()];
                    g_name = new String[jArray.length()];
                    g_path = new String[jArray.length()];
                    g_details = new String[jArray.length()];
                    g_date = new String[jArray.length()];
                    g_time = new String[jArray.length()];
                    c_id = new String[jArray.length()];
                    g_status = new String[jArray.length()];
                    GifModel gifModel = null;

                    // A new adapter and layout manager are installed after each row, so the grid
                    // ends up showing all parsed rows. An empty array skips the loop: the grid
                    // stays visible with no new adapter and tvno stays hidden.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        int g_ID = json_data.getInt("g_id");
                        String g_NAME = json_data.getString("g_name");
                        String g_PATH = json_data.getString("g_path");
                        String g_DETAILS = json_data.getString("g_details");
                        String g_DATE = json_data.getString("g_date");
                        String g_TIME = json_data.getString("g_time");
                        String c_ID = json_data.getString("c_id");
                        String g_STATUS = json_data.getString("g_status");


                        img_id = String.valueOf(g_ID);
                        g_id[i] = img_id;
                        g_name[i] = g_NAME;
                        g_path[i] = g_PATH;
                        g_details[i] = g_DETAILS;
                        g_date[i] = g_DATE;
                        g_time[i] = g_TIME;
                        c_id[i] = c_ID;
                        g_status[i] = g_STATUS;


                        gifModel = new GifModel();
                        gifModel.setName(g_name[i]);
                        // g_path is appended unchanged to a fixed base URL ending in the Gifs
                        // folder.
                        gifModel.setUrl("http://gallery.example/app/Gifs/" + g_path[i]);
                        gifModel.setDates(g_date[i]);
                        gifModel.setId(g_id[i]);
                        data.add(gifModel);
                        mAdapter = new GifGalleryAdapter(getActivity(), data);
                        mRecyclerView.setHasFixedSize(true);
                        // Span count 2 gives the grid its two columns.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
                        mRecyclerView.setLayoutManager(gridLayoutManager);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(mAdapter);


                    }
                }else{
                    Log.e("getgif", "getgif");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The empty message appears only if no row was parsed; if the third row fails, the
                // first two stay in data and on screen.
                if (data.isEmpty()) {
                    mRecyclerView.setVisibility(View.GONE);
                    tvno.setVisibility(View.VISIBLE);
                    data.clear();
                }

            }
        } else {
            // A null body means the request threw, so the grid is swapped for tvno.
            mRecyclerView.setVisibility(View.GONE);
            tvno.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }




    /**
     * First fetch, started from onCreateView; it is the only path that leads to the tag fetch.
     */
    public void getAllCategories() {
        new getAllCategories().execute("http://gallery.example/app/CategoryGif.php");
    }


    /**
     * Builds the category list: the "Select Category" placeholder first, then each row's c_id,
     * skipping the text "null". Duplicates are kept, unlike tags. For example, c_id values "3",
     * "null", "3" give the placeholder, "3" and "3". The c_id texts are what the spinner shows and
     * what str later posts.
     */
    public void fillCategorySpinner() {

        if (jsonResult != null) {

            try {

                cc = new Hashtable<String, String>();
                cat = new ArrayList<String>();



                JSONObject jo = new JSONObject(jsonResult);
                if(jo!=null){
                JSONArray jArray = jo.getJSONArray("emp_info");
                cat.add("Select Category");
                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject json_data = jArray.getJSONObject(j);


                    String C_id = json_data.getString("c_id");

                    try {


                        if (C_id != null && !"null".equals(C_id)) {

                            // As with tags, the adapter is rebuilt after each added id. If every
                            // row is skipped, no adapter is set and the category listener never
                            // fires from here.
                            cat.add(C_id);

                            adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, cat);

                            spinnerCategory.setAdapter(adapter1);
                        }//end of if statement
                    }
                    catch (NumberFormatException e) {
                    }



                }//endofloop
                // Runs once all rows parse, even with none accepted; a JSONException skips it, so
                // the tag spinner is never filled.
                getAllsubcat();

                }else{
                    Log.e("getgif", "getgif");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Unfiltered fetch, used for the placeholder category or the "#Tag" header with no category
     * chosen.
     */
    public void getAllGallery() {
        new getAllGallery().execute("http://gallery.example/app/getSelectedGifGallery.php");
    }

    /**
     * Same row handling as showSelectedGifs but reads the "gifs" array. On a JSONException it only
     * prints the trace: rows added before the failure stay, and tvno is not shown even when none
     * were added.
     */
    public void showAllGifs() {

        if (jsonResult != null) {

            try {

                JSONObject jo = new JSONObject(jsonResult);
                if(jo!=null) {
                    JSONArray jArray = jo.getJSONArray("gifs");
                    tvno.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    data.clear();
                    g_id = new String[jArray.length()];
                    g_name = new String[jArray.length()];
                    g_path = new String[jArray.length()];
                    g_details = new String[jArray.length()];
                    g_date = new String[jArray.length()];
                    g_time = new String[jArray.length()];
                    c_id = new String[jArray.length()];
                    g_status = new String[jArray.length()];
                    GifModel gifModel = null;

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        int g_ID = json_data.getInt("g_id");
                        String g_NAME = json_data.getString("g_name");
                        String g_PATH = json_data.getString("g_path");
                        String g_DETAILS = json_data.getString("g_details");
                        String g_DATE = json_data.getString("g_date");
                        String g_TIME = json_data.getString("g_time");
                        String c_ID = json_data.getString("c_id");
                        String g_STATUS = json_data.getString("g_status");


                        img_id = String.valueOf(g_ID);
                        g_id[i] = img_id;
                        g_name[i] = g_NAME;
                        g_path[i] = g_PATH;
                        g_details[i] = g_DETAILS;
                        g_date[i] = g_DATE;
                        g_time[i] = g_TIME;
                        c_id[i] = c_ID;
                        g_status[i] = g_STATUS;


                        gifModel = new GifModel();
                        gifModel.setName(g_name[i]);
                        gifModel.setUrl("http://gallery.example/app/Gifs/" + g_path[i]);
                        gifModel.setDates(g_date[i]);
                        gifModel.setId(g_id[i]);

                        data.add(gifModel);
                        mAdapter = new GifGalleryAdapter(getActivity(), data);
                        mRecyclerView.setHasFixedSize(true);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
                        mRecyclerView.setLayoutManager(gridLayoutManager);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(mAdapter);

                    }
                }else{
                    Log.e("getgif", "getgif");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvno.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Each task shows a non-cancelable "Loading..." dialog built from the activity current when
     * the task object is created, and keeps it up until onPostExecute.
     */
    private class getAllCategories extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            this.pDialog.setMessage("Loading...");
            this.pDialog.show();
            this.pDialog.setCancelable(false);
        }

        /**
         * POSTs an empty form body and returns the response text, or null if the request throws
         * either caught exception.
         */
        protected String doInBackground(String... urls) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(urls[0]);
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                return inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }


            return null;
        }

        /**
         * Lines are appended without separators, so line breaks vanish; "{\"a\":" then "1}"
         * becomes "{\"a\":1}". A read error mid-stream returns the partial text, which then fails
         * JSON parsing.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while (true) {
                    String rLine = rd.readLine();
                    if (rLine == null) {
                        break;
                    }
                    sb.append(rLine);
                }
            } catch (IOException e) {
            }
            return sb;
        }

        /**
         * Runs on the UI thread: the dialog closes, the body goes into jsonResult, and
         * fillCategorySpinner reads it immediately.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.pDialog.dismiss();
            this.pDialog.hide();
            jsonResult = result;
            fillCategorySpinner();
        }
    }



    private class getSelectedGifs extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            this.pDialog.setMessage("Loading...");
            this.pDialog.show();
            this.pDialog.setCancelable(false);
        }

        protected String doInBackground(String... urls) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Log.d("str","str"+str);
            Log.d("sub","sub"+sub);
            // Both values are sent as plain form fields, including the placeholder or "#Tag" text
            // when those are selected.
            nameValuePairs.add(new BasicNameValuePair("str", str));
            nameValuePairs.add(new BasicNameValuePair("sub", sub));
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(urls[0]);
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);


                return inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }

            return null;

        }

        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while (true) {
                    String rLine = rd.readLine();
                    if (rLine == null) {
                        break;
                    }
                    sb.append(rLine);
                }
            } catch (IOException e) {
            }
            return sb;
        }

        /**
         * Hands the body to showSelectedGifs, which turns a null body into the empty message.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.pDialog.dismiss();
            this.pDialog.hide();
            jsonResult = result;
            showSelectedGifs();
        }
    }


    /**
     * Same request shape as getAllCategories but for the tag list; started only from
     * fillCategorySpinner.
     */
    private class getAllsubcat extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            this.pDialog.setMessage("Loading...");
            this.pDialog.show();
            this.pDialog.setCancelable(false);
        }

        protected String doInBackground(String... urls) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(urls[0]);
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                return inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }


            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while (true) {
                    String rLine = rd.readLine();
                    if (rLine == null) {
                        break;
                    }
                    sb.append(rLine);
                }
            } catch (IOException e) {
            }
            return sb;
        }

        /**
         * Passing the body to fillSubCatSpinner installs the tag adapter, which in turn fires the
         * tag listener and its gallery fetch.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.pDialog.dismiss();
            this.pDialog.hide();
            jsonResult = result;
            fillSubCatSpinner();
        }
    }



    /**
     * Unfiltered fetch whose parser is showAllGifs.
     */
    private class getAllGallery extends AsyncTask<String, Void, String> {
        private ProgressDialog pDialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            this.pDialog.setMessage("Loading...");
            this.pDialog.show();
            this.pDialog.setCancelable(false);
        }

        /**
         * Unlike the other tasks, this POST carries no form entity at all.
         */
        protected String doInBackground(String... urls) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(urls[0]);
            try {
                HttpResponse response = httpClient.execute(httpPost);


                return inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }

            return null;


        }

        /**
         * Same line joining and partial-read behaviour as the other tasks' readers.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while (true) {
                    String rLine = rd.readLine();
                    if (rLine == null) {
                        break;
                    }
                    sb.append(rLine);
                }
            } catch (IOException e) {
            }
            return sb;
        }

        /**
         * Hands the body to showAllGifs; a null body shows tvno in place of the grid.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.pDialog.dismiss();
            this.pDialog.hide();
            jsonResult = result;
            showAllGifs();
        }
    }

}
