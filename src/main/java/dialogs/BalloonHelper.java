package dialogs;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.x_2;

import com.skydoves.balloon.Balloon;

/**
 * Shows a balloon tooltip at the given anchor view.
 */
public abstract class BalloonHelper {
  
  /**
   * A new balloon is built on every call; nothing reuses or dismisses an earlier one here.
   */
  public static void showBalloon(Context context, int messageResource, View anchor, x_2 lifecycleOwner) {
    Balloon balloon = new Balloon.Builder(context)
        .a1(messageResource)
        .b1(14.0f)
        .c1(184)
        .V0(lifecycleOwner)
        .Z0(8)
        .W0(8)
        .X0(16)
        .Y0(16)
        .a();
    
    balloon.s0(anchor);
  }
}
