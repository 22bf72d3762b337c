/*
 * An ArrayAdapter that shows alarm station items as single black text lines and uses each item's
 * station id as its row id.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.calteto.android.viewmodel.AlarmStationListViewModel;

public class SimpleStationAdapter extends ArrayAdapter<AlarmStationListViewModel.SimpleStationItem> {

    public SimpleStationAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are station ids, so a selected id can be used directly as a station id.
        return getItem(position).getStationId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The view is always inflated here when missing, so super.getView reuses it and fills its
        // text instead of inflating the constructor's resource.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setTextColor(0xFF000000);
        return super.getView(position, convertView, parent);
    }

}
