/*
 * Shows city search results as plain name rows, reusing the city-list row layout with its letter
 * heading hidden. changeData swaps in a whole new result list and refreshes.
 */
package com.belsaren.bang.adapter.pickcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.District;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a city search: one name per matching District.
 */
public class ResultListGreenAdapter extends BaseAdapter {

    private final Context mContext;
    private List<District> mResults;

    public ResultListGreenAdapter(Context context, List<District> results) {
        mContext = context;
        // A null list becomes an empty one, so getCount never sees null. A non-null list is held
        // as given, not copied.
        mResults = results == null ? new ArrayList<District>() : results;
    }

    public void changeData(List<District> results) {
        mResults = results == null ? new ArrayList<District>() : results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public District getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        // Hidden on every bind, since this adapter never groups by letter but the row layout
        // carries the heading view.
        convertView.findViewById(R.id.city_letter_tv).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.city_name_tv)).setText(getItem(position).getName());
        return convertView;
    }
}
