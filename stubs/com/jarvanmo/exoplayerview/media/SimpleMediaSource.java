// Stand-in for com.jarvanmo:exoplayerview (not served): plays on ExoPlayer 2.14.2; see the README.

package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for com.jarvanmo:exoplayerview (not served): a media source for one URL.
 */
public class SimpleMediaSource implements ExoMediaSource {

    public final Uri uri;
    public String displayName;
    public List<Quality> qualities;

    public SimpleMediaSource(String url) {
        uri = Uri.parse(url);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setQualities(List<Quality> qualities) {
        this.qualities = qualities;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    @Override
    public List<Quality> qualities() {
        return qualities;
    }
}
