/*
 * Binds a list of SalesApps to rows. Each bind loads the row image from the app's assets at the
 * item's image path, sets the title and body, and attaches a click listener that opens the item's
 * URL with ACTION_VIEW. The list is kept as passed, so getItemCount follows any change the caller
 * makes to it.
 */
package com.norvenex.fragments.modelClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Companion apps list: image (from assets), title and description; a tap opens the store link.
 */
public class RecylerviewMyAdapter extends RecyclerView.Adapter<RecylerviewMyAdapter.MyViewHolder> {

    private final List<SalesApps> appsList;
    private final Context context;

    public RecylerviewMyAdapter(List<SalesApps> appsList, Context context) {
        this.appsList = appsList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recylerview_one_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SalesApps app = appsList.get(position);
        holder.title.setText(app.getTitle());
        holder.body.setText(app.getBody());
        // try-with-resources closes the asset stream. Any failure, such as a missing asset, clears
        // the image so a recycled row does not keep the previous app's picture.
        try (InputStream stream = context.getAssets().open(app.getImage())) {
            holder.image.setImageDrawable(Drawable.createFromStream(stream, null));
        } catch (Exception e) {
            holder.image.setImageDrawable(null);
        }
        // The listener is replaced on each bind, so a recycled row opens its current item. A
        // failure, e.g. no activity able to handle the URL, is only logged.
        holder.itemView.setOnClickListener(v -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Holds the row's image, title and body views so binding does not look them up again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, body;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.app_image);
            title = view.findViewById(R.id.app_title);
            body = view.findViewById(R.id.app_body);
        }
    }
}
