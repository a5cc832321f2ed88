/*
 * Shows LockedItem rows with a title and a Glide-loaded picture. Each tap goes through a
 * PasswordClickListener, which asks for a code before opening the Bay detail screen. That listener
 * writes the password field on every Enter press, so the field holds the last code typed for any
 * row.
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

public class LockedAdapter extends RecyclerView.Adapter<LockedAdapter.LockedViewHolder> {
    public Context context;
    public List<LockedItem> items;
    /**
     * Last text entered in a password dialog. It is null until the first Enter press.
     */
    public String password;

    public LockedAdapter(List<LockedItem> items, Context context) {
        this.items = items;
        this.context = context;
        // the copy is not kept
        new ArrayList<>(items);
    }

    @Override
    public LockedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items_layout, parent, false);
        return new LockedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LockedViewHolder holder, int position) {
        LockedItem mediaItem = items.get(position);
        holder.title.setText(mediaItem.title);
        // The app icon is the placeholder while loading and the fallback for a null or failing
        // image URL.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon).error(R.mipmap.icon);
        Glide.with(holder.itemView).load(mediaItem.image).apply(options).into(holder.image);

        final String image = mediaItem.image;
        final String link = mediaItem.link;
        final String title = mediaItem.title;
        final String check = mediaItem.check;

        // The check value is captured as well, so a matching code forwards it as an extra along
        // with link, image and title.
        holder.itemView.setOnClickListener(new PasswordClickListener(this, link, image, title, check));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LockedViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        public LockedViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
