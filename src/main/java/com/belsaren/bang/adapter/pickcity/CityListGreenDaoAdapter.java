/*
 * Position 0 is one header view (current city, optional whole-country entry, hot-city grid), and
 * each later position maps to the filtered cities at index position - 1. The filtered list is
 * built on first use and cached, so allowShowCountyLevelCity must be set before the list first
 * asks for rows. Every click, from the header or from a city row, goes to the single
 * OnCityClickListener, which must be set before the user can tap. Letter headings compare each
 * city only with the one before it, so mAllCities must already be grouped by pinyin initial.
 */
package com.belsaren.bang.adapter.pickcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.District;
import com.belsaren.bang.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list of the picker: a header row (current city, optional whole country, hot cities),
 * then the cities in pinyin order, each first city of a letter under that letter.
 */
public class CityListGreenDaoAdapter extends BaseAdapter {

    /** area_type of a county-level city (2 is a prefecture-level one). */
    private static final int COUNTY_LEVEL_CITY = 3;

    public interface OnCityClickListener {
        void onCityClick(District district);

        void onWholeCountryClick();

        void onClickCurrentCity(String cityName);
    }

    /** Whether county-level cities are listed; read when the rows are first asked for. */
    public boolean allowShowCountyLevelCity;
    /** The name the current-city entry shows and reports. */
    public String cityOut;

    private final Context mContext;
    private final List<District> mAllCities;
    private final List<District> mHotCities;
    private final boolean mShowWholeCountry;
    /**
     * Null until cities() first runs. After that, later changes to allowShowCountyLevelCity or
     * mAllCities are not seen.
     */
    private List<District> mCities;
    private OnCityClickListener mListener;

    public CityListGreenDaoAdapter(Context context, List<District> allCities, List<District> hotCities, boolean showWholeCountry) {
        mContext = context;
        mAllCities = allCities;
        mHotCities = hotCities;
        mShowWholeCountry = showWholeCountry;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    private List<District> cities() {
        if (mCities == null) {
            mCities = new ArrayList<>();
            for (District district : mAllCities) {
                // With the flag false, a district of area_type 3 is skipped and one of type 2 is
                // kept.
                if (allowShowCountyLevelCity || district.getArea_type() != COUNTY_LEVEL_CITY) {
                    mCities.add(district);
                }
            }
        }
        return mCities;
    }

    private String letterAt(int index) {
        return PinyinUtils.getFirstLetter(cities().get(index).getPinyin());
    }

    /** The list position of the first city under the letter, -1 if none. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < cities().size(); i++) {
            if (letterAt(i).equals(letter)) {
                // The result is one more than the index because the header occupies position 0: if
                // the first city under "B" is at index 4 of the filtered list, its list position
                // is 5.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // The header row is always counted, so an empty city list still has one row.
        return cities().size() + 1;
    }

    @Override
    public District getItem(int position) {
        return position == 0 ? null : cities().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop ListView from handing a city row to the header, or the header to a
        // city row. headerView returns any convertView unchanged, so it depends on this pairing.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return headerView(convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        final District district = getItem(position);
        int index = position - 1;
        TextView letterTv = (TextView) convertView.findViewById(R.id.city_letter_tv);
        boolean first = index == 0 || !TextUtils.equals(letterAt(index), letterAt(index - 1));
        letterTv.setVisibility(first ? View.VISIBLE : View.GONE);
        letterTv.setText(letterAt(index));
        TextView nameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
        nameTv.setText(district.getName());
        // Set on every bind because a recycled row may have belonged to another city; the handler
        // captures this row's district.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCityClick(district);
            }
        });
        return convertView;
    }

    private View headerView(View convertView, ViewGroup parent) {
        // A recycled header is returned untouched, so cityOut, the whole-country flag and the hot
        // cities are read only when the header is first inflated.
        if (convertView != null) {
            return convertView;
        }
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_city_header, parent, false);
        TextView currentTv = (TextView) header.findViewById(R.id.header_current_city_tv);
        currentTv.setText(cityOut);
        currentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickCurrentCity(cityOut);
            }
        });
        View wholeCountry = header.findViewById(R.id.whole_country_tv);
        wholeCountry.setVisibility(mShowWholeCountry ? View.VISIBLE : View.GONE);
        wholeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onWholeCountryClick();
            }
        });
        // names is built in the same order as mHotCities, so a grid position indexes straight back
        // into mHotCities in the click handler.
        List<String> names = new ArrayList<>();
        for (District district : mHotCities) {
            names.add(district.getName());
        }
        GridView hotGv = (GridView) header.findViewById(R.id.hot_city_gv);
        hotGv.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_hot_city, names));
        hotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onCityClick(mHotCities.get(position));
            }
        });
        return header;
    }
}
