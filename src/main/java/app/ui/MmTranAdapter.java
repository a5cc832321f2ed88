/*
 * Adapts MediaItem values to RecyclerView rows. A row shows a title and a Glide-loaded image, and
 * gets a MmTranOpenClickListener built from this adapter and the row's link, image and title.
 * RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder. MmTranLoadListener
 * builds a new one of these on each response.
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

import java.util.List;

/**
 * MediaItem rows that open HdDetailMmTran; holds the caller's list, not a copy.
 */
public class MmTranAdapter extends RecyclerView.Adapter<MmTranAdapter.MmTranViewHolder> {
    /**
     * The caller's list itself, so counts and binds follow its current contents.
     */
    public List<MediaItem> items;
    public Context context;

    public MmTranAdapter(List<MediaItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MmTranViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row, so attachToRoot is false; the parent still sets up the
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items_layout, parent, false);
        return new MmTranViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MmTranViewHolder holder, int position) {
        MediaItem mediaItem = items.get(position);
        holder.title.setText(mediaItem.title);
        // The app icon shows while the image loads and stays on failure.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon);
        Glide.with(holder.itemView).load(mediaItem.image).apply(options).into(holder.image);

        // Read at bind time, so the listener keeps what this row displayed.
        final String image = mediaItem.image;
        final String link = mediaItem.link;
        final String title = mediaItem.title;

        // Reset on each bind, so recycled rows drop their old position's listener.
        holder.itemView.setOnClickListener(new MmTranOpenClickListener(this, link, image, title));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MmTranViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public MmTranViewHolder(View itemView) {
            super(itemView);
            // One lookup per holder; the layout must define TextView title and ImageView img.
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
