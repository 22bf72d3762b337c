/*
 * Adds swipe-to-delete and long-press drag reordering to a RecyclerView through ItemTouchHelper,
 * and reports both gestures to a Listener as binding adapter positions. While an item is swiped
 * left, onChildDraw paints a solid background in the uncovered strip and, past a fixed distance, a
 * delete icon that fades in; when the item is at rest it erases that strip with a clearing paint
 * instead. The background tint uses a BlendModeColorFilter on Q and later and a PorterDuff filter
 * before that; the constructor and applyColorFilter make this choice with the same check. Swipe
 * and drag can each be switched off at any time through the setters.
 */
package app.image;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;
import app.resources.Colors;
import app.resources.Drawables;
import app.util.FeatureFlags;

public class SwipeActionCallback extends ItemTouchHelper.Callback
{

    private static final String TAG = "y";


    /**
     * One ColorDrawable is reused on every frame; only its bounds and color filter change.
     */
    private final Drawable background = new ColorDrawable();
    private final Drawable deleteIcon;
    private final int iconHeight;
    private final int iconWidth;
    private final Listener listener;
    private final int colorInt;
    private final Paint clearPaint;
    /**
     * Created only on Q or later, and read only on the Q branch of applyColorFilter.
     */
    private BlendModeColorFilter colorFilter = null;

    //feature flags
    private boolean swipeEnabled = true;
    private boolean dragEnabled = true;



    public SwipeActionCallback(final Context context, final Listener listener)
    {
        super();
        this.clearPaint = new Paint();
        this.listener = listener;
        this.colorInt = ContextCompat.getColor(context, Colors.swipeBackground);
        if (FeatureFlags.isAtLeastQ())
        {
            // warmUp does nothing; the BlendMode filter is built only on this branch, where those
            // classes exist.
            BlendModeSupport.warmUp();
            colorFilter = ColorFilterFactory.createColorFilter(colorInt, BlendMode.SRC);
        }

        this.deleteIcon = ContextCompat.getDrawable(context, Drawables.deleteIcon);

        // The CLEAR transfer mode makes drawClearRect erase pixels to transparent rather than
        // paint them.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A missing icon drawable yields zero width and height here.
        iconWidth = deleteIcon == null ? 0 : deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon == null ? 0 : deleteIcon.getIntrinsicHeight();
    }

    private void drawClearRect(final Canvas canvas, final float left, final int top, final int right, final int bottom)
    {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

    private void drawBackground(final Canvas canvas, final float dX, final View itemView)
    {
        applyColorFilter(background);

        // On a left swipe dX is negative, so the bounds run from the right edge plus dX to the
        // right edge, e.g. right 1080 and dX -200 give left 880.
        background.setBounds((int) (itemView.getRight() + dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(canvas);
    }

    /**
     * dX: negative values, means drawing right to left
     */
    private void drawDeleteIcon(final Canvas canvas, final View itemView, final float dX)
    {
        // Determine Position
        final int itemHeight = itemView.getBottom() - itemView.getTop();
        final int intrinsicWidth = iconWidth;
        final int intrinsicHeight = iconHeight;
        // The same margin is used from the right edge and from the top, so the icon is vertically
        // centred and inset equally, e.g. item height 100 and icon 48 give a margin of 26.
        final int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
        final int deleteIconLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
        final int deleteIconRight = itemView.getRight() - deleteIconMargin;
        final int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        final int deleteIconBottom = deleteIconTop + intrinsicHeight;

        // Draw Icon
        final double rate = Math.abs(dX) / itemView.getWidth();
        // Alpha follows the square root of the swipe fraction: rate 0 gives 0, 0.25 about 0.33,
        // and 1 gives 0.5, so the icon reaches half opacity only at a full item-width offset.
        final double alpha = 1.0 - 1.0 / (Math.sqrt(rate) + 1);
        deleteIcon.setAlpha((int) (255.0 * alpha));
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(canvas);
    }

    private void applyColorFilter(final Drawable drawable)
    {
        if (FeatureFlags.isAtLeastQ())
        {

            drawable.setColorFilter(colorFilter);
        }
        else
        {
            drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC);
        }
    }


    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction)
    {
        Logger2.forTag(TAG).debug("onSwiped called with: viewHolder = [%s], direction = [%s]", viewHolder, SwipeDirections.directionName(direction));
        // Only the binding adapter position reaches the listener; direction is only logged, so
        // every swipe direction is handled the same.
        listener.onItemSwiped(viewHolder.getBindingAdapterPosition());
    }


    public void setDragEnabled(final boolean enabled)
    {
        this.dragEnabled = enabled;
    }

    public void setSwipeEnabled(final boolean enabled)
    {
        this.swipeEnabled = enabled;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder)
    {
        // The same drag flags (3) and swipe flags (4) are returned for every item; the recycler
        // view and view holder are not consulted.
        return makeMovementFlags(3, 4);
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return dragEnabled;
    }

    @Override
    public void onChildDraw(final Canvas canvas, final RecyclerView recyclerView,
        final RecyclerView.ViewHolder viewHolder, final float dX, final float dY,
        final int actionState, final boolean isCurrentlyActive)
    {
        final View itemView = viewHolder.itemView;

        // At rest, meaning no offset and no active gesture, the default drawing runs and the strip
        // is erased with clearPaint; background and icon are skipped.
        if (Float.compare(0f, dX) == 0 && !isCurrentlyActive)
        {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, false);
            drawClearRect(canvas, itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            return;
        }

        drawBackground(canvas, dX, itemView);

        final float threshold = -140F;
        // The icon only appears once the item is more than 140 px left with no vertical offset; it
        // receives dX shifted by 140, so its fade starts from zero at that threshold.
        if (dX < threshold && Float.compare(0f, dY) == 0)
        {
            drawDeleteIcon(canvas, itemView, 140F + dX);
        }

        // The default implementation applies the dX and dY translation to the item view.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target)
    {
        Logger2.forTag(TAG).verbose("onMove called with: recyclerView = [%s], viewHolder [%s], target [%s]",
            recyclerView, viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        listener.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper each requested move was accepted; the listener is
        // the only place the data order changes.
        return true;
    }

    /**
     * Receives gesture results as binding adapter positions; during a single drag onItemMoved can
     * be called many times, once for each accepted move.
     */
    public interface Listener
    {
        void onItemSwiped(int adapterPosition);

        void onItemMoved(int oldAdapterPosition, int newAdapterPosition);
    }
}
