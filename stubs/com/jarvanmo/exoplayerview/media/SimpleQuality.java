// Stand-in for com.jarvanmo:exoplayerview (not served): plays on ExoPlayer 2.14.2; see the README.

package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

/**
 * Stand-in for com.jarvanmo:exoplayerview (not served): a labelled stream.
 */
public class SimpleQuality implements ExoMediaSource.Quality {

    public final CharSequence name;
    public final Uri uri;

    public SimpleQuality(CharSequence name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }

    @Override
    public CharSequence name() {
        return name;
    }

    @Override
    public Uri uri() {
        return uri;
    }
}
