/*
 * Builds a balloon tooltip from a string resource with fixed text size, width and padding, and
 * shows it below the given anchor view.
 */
package dialogs;

import android.content.Context;
import android.view.View;


import com.skydoves.balloon.Balloon;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows a balloon tooltip at the given anchor view.
 */
public abstract class BalloonHelper {
  
  public static void showBalloon(Context context, int messageResource, View anchor, LifecycleOwner lifecycleOwner) {
    // The lifecycle owner lets the library dismiss the balloon when that owner is destroyed.
    Balloon balloon = new Balloon.Builder(context)
        .setTextResource(messageResource)
        .setTextSize(14.0f)
        .setWidth(184)
        .setLifecycleOwner(lifecycleOwner)
        .setPaddingTop(8)
        .setPaddingBottom(8)
        .setPaddingLeft(16)
        .setPaddingRight(16)
        .build();
    
    balloon.showAlignBottom(anchor);
  }
}
