/*
 * Binds PlayItem rows to the play row layout and loads each picture with Glide. Taps go to
 * PlayItemClickListener, which opens PlayView with the row's values. The caller's list is kept as
 * is, so later additions or removals show once the caller notifies the adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.sydeno.apk.R;

import java.util.ArrayList;
import java.util.List;

public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.PlayViewHolder> {
    public List<PlayItem> items;
    public Context context;

    public PlayAdapter(List<PlayItem> items, Context context) {
        this.items = items;
        this.context = context;
        // the copy is not kept
        new ArrayList<>(items);
    }

    @Override
    public PlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The play layout must contain the title and img ids; otherwise the holder's fields are
        // null and binding throws NullPointerException.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_items_layout, parent, false);
        return new PlayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayViewHolder holder, int position) {
        PlayItem mediaItem = items.get(position);
        holder.title.setText(mediaItem.title);
        // The app icon is the placeholder while loading and the fallback for a null or failed URL.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon);
        Glide.with(holder.itemView).load(mediaItem.image).apply(options).into(holder.image);

        final String image = mediaItem.image;
        final String link = mediaItem.link;
        final String title = mediaItem.title;

        // Each bind replaces the listener, so a recycled row never keeps an earlier row's link.
        holder.itemView.setOnClickListener(new PlayItemClickListener(this, link, image, title));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PlayViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public PlayViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
