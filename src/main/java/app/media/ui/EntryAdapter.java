/*
 * Feeds a RecyclerView from a list of EntryItem values. Each row inflates
 * recyclerview_items_layout, shows the item's title and loads its image with Glide. Each row also
 * gets a fresh EntryLaunchClickListener that holds this adapter and the row's link, image and
 * title. RecyclerView drives the calls: getItemCount sizes the list, onCreateViewHolder builds
 * rows for reuse, and onBindViewHolder fills one row for a position.
 */
package app.media.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ui.EntryItem;
import app.ui.EntryLaunchClickListener;

import com.sydeno.apk.R;

import java.util.List;

/**
 * EntryItem rows that open HdDetailSpy, leaving the list open behind it; holds the caller's
 * list, not a copy.
 */
public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryViewHolder> {

    /**
     * Read on every count and bind, so the row count follows the caller's list as it is at that
     * moment.
     */
    public List<EntryItem> items;
    public Context context;

    public EntryAdapter(List<EntryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items_layout, parent, false);
        return new EntryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        EntryItem mediaItem = items.get(position);
        holder.title.setText(mediaItem.title);
        // The app icon stands in while the image loads and stays if the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon);
        Glide.with(holder.itemView).load(mediaItem.image).apply(options).into(holder.image);

        // Taken at bind time, so the listener keeps these values even if the item's fields are
        // reassigned later.
        final String image = mediaItem.image;
        final String link = mediaItem.link;
        final String title = mediaItem.title;

        // Set on every bind, which replaces the listener a recycled row held for its previous
        // position.
        holder.itemView.setOnClickListener(new EntryLaunchClickListener(this, link, image, title));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public EntryViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binds skip the search; the layout must hold a
            // TextView with id title and an ImageView with id img.
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
