/*
 * Computes pixel coordinates for one indicator dot from the Indicator's radius, padding, stroke,
 * count, orientation and animation type. getOffset picks the x or y method by orientation. Each
 * position method adds the left or top padding to one of two values: an offset along the axis,
 * found by stepping through the dots, or a base size across the axis. A null indicator gives 0.
 */
package indicator;

import androidx.annotation.Nullable;

import com.rd.animation.type.AnimationType;

import com.rd.draw.data.Indicator;
import com.rd.draw.data.Orientation;

public abstract class IndicatorOffsets {

    public static int getOffset(@Nullable Indicator indicator, int position){
        if(indicator == null){
            return 0;
        }

        if(indicator.getOrientation() == Orientation.HORIZONTAL){
            return getHorizontalPosition(indicator, position);
        } else{
            return getVerticalPosition(indicator, position);
        }
    }

    private static int getHorizontalOffset(Indicator indicator, int position){
        int offset = 0;

        // The loop is bounded by getCount, so it visits dot indexes 0 to count minus 1.
        int selectedPosition = indicator.getCount();
        int radius = indicator.getRadius();
        int padding = indicator.getPadding();
        int stroke = indicator.getStroke();

        int count = 0;
        while(count < selectedPosition){
            // Worked example with radius 6, padding 8 and stroke 0. Dot 0 is centred at 0+6+4=10.
            // The offset then becomes 10+6+0+4=20, so dot 1 is at 30. Centres are therefore spaced
            // 2*radius+stroke+padding apart.
            int startFrom = offset + radius + (padding / 2);

            // The matching position is returned without the DROP extension
            if(position == count){
                return startFrom;
            }

            offset = startFrom + radius + stroke + (padding / 2);
            count++;
        }

        // Reached only when position matches no index, such as a negative value or one at or past
        // the count. The result is the end of the last dot, widened by two radii under DROP.
        if(indicator.getAnimationType() == AnimationType.DROP){
            offset += (radius * 2);
        }

        return offset;
    }

    private static int getBaseSize(Indicator indicator){
        int size = indicator.getRadius();

        if(indicator.getAnimationType() == AnimationType.DROP){
            // Under DROP the cross-axis size is three radii, so radius 6 gives 18.
            size *= 3;
        }

        return size;
    }

    public static int getHorizontalPosition(Indicator indicator, int position){
        if(indicator == null){
            return 0;
        }

        int cPosition = 0;
        if(indicator.getOrientation() == Orientation.HORIZONTAL){
            cPosition = getHorizontalOffset(indicator, position);
        } else{
            cPosition = getBaseSize(indicator);
        }

        int x = indicator.getPaddingLeft() + cPosition;
        return x;
    }

    public static int getVerticalPosition(Indicator indicator, int position){
        if(indicator == null){
            return 0;
        }

        int cPosition = 0;
        if(indicator.getOrientation() == Orientation.HORIZONTAL){
            cPosition = getBaseSize(indicator);
        } else{
            cPosition = getHorizontalOffset(indicator, position);
        }

        int y = indicator.getPaddingTop() + cPosition;
        return y;
    }
}
