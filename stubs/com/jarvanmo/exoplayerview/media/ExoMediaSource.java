// Stand-in for com.jarvanmo:exoplayerview (not served): plays on ExoPlayer 2.14.2; see the README.

package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for com.jarvanmo:exoplayerview (not served): what ExoVideoView plays.
 */
public interface ExoMediaSource {

    Uri uri();

    List<Quality> qualities();

    /**
     * One entry of the quality selector: a label and the stream it plays.
     */
    interface Quality {

        CharSequence name();

        Uri uri();
    }
}
