/*
 * Binds a list of gallery items to grid cells, each holding an image and a caption. The
 * constructor keeps the caller's list reference rather than a copy, so the count and the bindings
 * follow whatever the owner puts in that list. Each bind sets the caption and asks Glide to load
 * the item's URL into the cell's image view.
 */
package qs.com.funnystuffapp.Gif;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import qs.com.funnystuffapp.R;

/**
 * Grid cells for gallery items: the picture (Glide plays a GIF) and its name under it.
 */
public class GifGalleryAdapter extends RecyclerView.Adapter<GifGalleryAdapter.MyItemHolder> {

    Context context;
    ArrayList<GifModel> data;

    public GifGalleryAdapter(Context context, ArrayList<GifModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_item, parent, false);
        return new MyItemHolder(v);
    }

    @Override
    public void onBindViewHolder(MyItemHolder holder, int position) {
        holder.tvName.setText(data.get(position).getName());
        Glide.with(context).load(data.get(position).getUrl()).into(holder.ivGif);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyItemHolder extends RecyclerView.ViewHolder {
        ImageView ivGif;
        TextView tvName;

        MyItemHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binds on recycled cells reuse them
            // without another search.
            ivGif = (ImageView) itemView.findViewById(R.id.ivGif);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
