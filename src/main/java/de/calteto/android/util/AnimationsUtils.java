/*
 * Builds view animations: slide-in and slide-out loaded from resources, and a half-turn rotation
 * of an ImageView. All of them keep their end state after finishing.
 */
package de.calteto.android.util;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import de.calteto.android.R;

public class AnimationsUtils {

	public static Animation getSlideInAnimation(Context con) {

		Animation inAnimation = AnimationUtils.loadAnimation(con, R.anim.slidein);
		// fillAfter keeps the view at the animation's final position instead of letting it snap
		// back.
		inAnimation.setFillAfter(true); 
		
		return inAnimation;
	}
	
	public static Animation getSlideOutAnimation(Context con) {
		
		Animation outSlide = AnimationUtils.loadAnimation(con, R.anim.slideout);
		outSlide.setFillAfter(true);
		
		return outSlide;
	}

    public static void rotateImageView(ImageView view) {

        // Rotates from 0 to 180 degrees about the view's centre over 500 ms. A second call starts
        // again from 0, not from the flipped state.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setFillAfter(true); //Sticky

        rotateAnimation.setFillEnabled(true);
        view.startAnimation(rotateAnimation);
    }
}
