/*
 * Shows a list of gallery items as swipeable full-screen pages. onCreate reads the list ("data")
 * and the start index ("pos") from the launching intent. It gives the ViewPager a depth page
 * transformer and an adapter, then jumps to pos. The inner adapter reads the activity's data field
 * directly: it inflates one ImageView per page, hands the item's URL to Glide, and removes the
 * view when the pager drops that page.
 */
package qs.com.funnystuffapp.Gif;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import qs.com.funnystuffapp.R;

/**
 * Pages through every item of the list in "data", starting at the tapped one ("pos").
 */
public class GifDetailActivity extends AppCompatActivity {

    ArrayList<GifModel> data = new ArrayList<>();
    int pos;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_detail);
        // Replaces the empty initial list with the one from the intent; the adapter later calls
        // data.size(), so the intent must carry "data".
        data = getIntent().getParcelableArrayListExtra("data");
        pos = getIntent().getIntExtra("pos", 0);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setPageTransformer(true, new GifDepthPageTransformer());
        mViewPager.setAdapter(new GifPagerAdapter());
        // Called after setAdapter so the pager has pages to land on; pos is 0 when the intent has
        // no "pos".
        mViewPager.setCurrentItem(pos);
    }

    private class GifPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = (ImageView) getLayoutInflater().inflate(R.layout.gif_detail_page, container, false);
            Glide.with(GifDetailActivity.this).load(data.get(position).getUrl()).into(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
