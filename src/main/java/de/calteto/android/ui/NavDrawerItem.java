/*
 * A drawer row that inflates its own layout, takes its label and icon from XML attributes, and
 * switches between two looks through setSelected and setUnselected. The four colors are static, so
 * all rows share one palette, filled by the first row built outside edit mode. Only the
 * AttributeSet constructor inflates the layout and assigns mText and mIconView, which both state
 * methods use.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.R;

public class NavDrawerItem extends RelativeLayout {

    private TextView mText;
    private ImageView mIconView;

    public NavDrawerItem(Context context) {
        super(context);

        if (!isInEditMode()) {
            firstTimeSetupColors();
        }
    }

    // store color codes in a static for all navdrawer items
    private static int mUnselectedBackgroundColor, mSelectedBackgroundColor;
    private static int mUnselectedTextColor, mSelectedTextColor;

    /**
     * The body runs once per process because a nonzero selected background marks the palette as
     * filled. If gray_light resolved to 0, the resources would be read again on each call.
     */
    private void firstTimeSetupColors() {
        if (mSelectedBackgroundColor == 0) {
            mUnselectedBackgroundColor = Color.WHITE;
            mSelectedBackgroundColor = getResources().getColor(R.color.gray_light);
            mSelectedTextColor = Color.BLACK;
            mUnselectedTextColor = getResources().getColor(R.color.toolbar_and_tabs);
        }
    }

    public NavDrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.list_item_nav_drawer, this, true);

            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NavDrawerItem,
                    0, 0);
            // index 1: item text, index 0: item icon
            String text = a.getString(1);
            // Falls back to the default station logo when no icon attribute is set.
            int iconId = a.getResourceId(0, R.drawable.default_station_logo_44);
            // Recycled right after both values are read; the TypedArray must not be used after
            // this.
            a.recycle();

            // A missing text attribute leaves the label the inflated layout already holds.
            if (text != null) {
                ((TextView) findViewById(android.R.id.text1)).setText(text);
            }

            mIconView = (ImageView) findViewById(R.id.icon);
            mIconView.setImageResource(iconId);

            mText = (TextView) findViewById(android.R.id.text1);

            firstTimeSetupColors();

        }
    }

    public void setSelected() {
        setBackgroundColor(mSelectedBackgroundColor);
        mText.setTextColor(mSelectedTextColor);
        mIconView.setColorFilter(mSelectedTextColor); // colorizes the vector
    }

    public void setUnselected() {
        setBackgroundColor(mUnselectedBackgroundColor);
        mText.setTextColor(mUnselectedTextColor);
        mIconView.setColorFilter(null); // clears the filter
    }

}
