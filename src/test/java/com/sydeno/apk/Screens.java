package com.sydeno.apk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting on the main looper, going offline, reading grid rows. */
public class Screens {

    /** Runs the main looper until the condition holds; the fake clock moves only when asked. */
    public static void waitFor(BooleanSupplier condition, boolean moveClock) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            if (moveClock) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            } else {
                shadowOf(getMainLooper()).idle();
            }
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, false);
    }

    /** The last dialog shown that holds a view with this id. */
    public static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog holds " + id);
    }

    /** The next screen that this one started, past the system's permission requests. */
    public static Intent nextStarted(Activity screen) {
        Intent started;
        do {
            started = shadowOf(screen).getNextStartedActivity();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()));
        return started;
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Does what a pull on the layout does: runs its refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A JSON array of {"title","link","image"} items named after each title. */
    public static String items(String... titles) {
        StringBuilder json = new StringBuilder("[");
        for (String title : titles) {
            json.append(json.length() > 1 ? "," : "").append("{\"title\":\"").append(title)
                    .append("\",\"link\":\"http://127.0.0.1:9/").append(title)
                    .append("\",\"image\":\"http://127.0.0.1:9/").append(title).append(".png\"}");
        }
        return json.append("]").toString();
    }

    /** The row the adapter binds at position, as the grid would show it. */
    public static View row(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getItemCount(); i++) {
            titles.add(String.valueOf(((TextView) row(grid, i).findViewById(R.id.title)).getText()));
        }
        return titles;
    }
}
