package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the pre-roll ad views (player view, progress, ad slot, image and title) that
 * ads2.ImaAdController looks up by id. MainActivity inflates it once and hands it to the player.
 */
public class PrerollAdContainer extends FrameLayout {

    public PrerollAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
