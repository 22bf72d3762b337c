/*
 * Shows the message row of an empty list. Items marked transparent get a transparent background
 * and zero side margins. On the first such bind, the container's original background and side
 * margins are saved. A later non-transparent bind restores them, so one recycled holder can switch
 * between both styles. onClick forwards the bound item to the OnItemClickListener.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.NoElementsItem;

public class NoElementsItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    View             itemView;
    TextView         messageTextView;
    NoElementsItem   item;
    LinearLayout     mContainer;
    OnItemClickListener mOnItemClickListener;
    private Drawable mOriginalBackground;
    private int      mOriginalLeftMargin;
    private int      mOriginalRightMargin;
    /**
     * Becomes true on the first transparent bind and is never reset, so the saved values always
     * come from the layout before this holder altered it.
     */
    private boolean  mOriginalSaved;

    @Override
    public void onClick(View view) {
        // Passes -1 as position and -1L as id instead of real values.
        mOnItemClickListener.onClick(item, -1, -1L);
    }


    public NoElementsItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        messageTextView = (TextView) itemView.findViewById(R.id.textView_emptyMessage);
        mContainer = (LinearLayout) itemView.findViewById(R.id.container);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bindView(Item item, int position) {
        this.item = (NoElementsItem) item;
        this.messageTextView.setText(this.item.getMessage());

        if (this.item.isTransparent()) {
            // The container's layout params must be FrameLayout.LayoutParams, otherwise this cast
            // throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            if (!mOriginalSaved) {
                mOriginalBackground = mContainer.getBackground();
                mOriginalLeftMargin = params.leftMargin;
                mOriginalRightMargin = params.rightMargin;
                mOriginalSaved = true;
            }
            mContainer.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Only the side margins change; for example margins of 16, 8, 16, 8 become 0, 8, 0, 8.
            params.setMargins(0, params.topMargin, 0, params.bottomMargin);
            // Setting the params again makes the view re-run layout with the changed margins.
            mContainer.setLayoutParams(params);
        } else if (mOriginalSaved) {
            mContainer.setBackgroundDrawable(mOriginalBackground);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            params.setMargins(mOriginalLeftMargin, params.topMargin, mOriginalRightMargin, params.bottomMargin);
            mContainer.setLayoutParams(params);
        }
    }

    @Override
    public void disconnect() {

    }
}
