/*
 * Shows slide items as pages in a RecyclerView. onCreateViewHolder inflates one page layout per
 * holder, and the holder looks up its image and two text views once. onBindViewHolder then copies
 * the item at each position into those cached views. The list is held by reference and is never
 * changed here.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.SlideShowItem;

import java.util.ArrayList;

import dranetia.shreyans.R;

/**
 * Pages of the slide show: an image with a header and a body text each.
 */
public class SlideShowAdapter extends RecyclerView.Adapter<SlideShowAdapter.MyViewHolder> {

    /**
     * Kept as the caller's own list, so any change the caller makes shows only after the adapter
     * is notified.
     */
    private final ArrayList<SlideShowItem> items;
    private final Context context;

    public SlideShowAdapter(ArrayList<SlideShowItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated page to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.slide_show_viewpager2_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SlideShowItem item = items.get(position);
        // getImageID must return a drawable resource id, because setImageResource loads it
        // directly.
        holder.image.setImageResource(item.getImageID());
        holder.header.setText(item.getHeader());
        holder.body.setText(item.getBody());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView header, body;

        public MyViewHolder(View view) {
            super(view);
            // All three ids must exist in the page layout; otherwise findViewById returns null and
            // the bind calls throw.
            image = view.findViewById(R.id.slide_image);
            header = view.findViewById(R.id.slide_header);
            body = view.findViewById(R.id.slide_body);
        }
    }
}
