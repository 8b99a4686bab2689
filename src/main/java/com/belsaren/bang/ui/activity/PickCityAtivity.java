/*
 * Lets the user pick a district from a local SQLite database. The user can choose from a full
 * pinyin-ordered list with hot districts and a side letter index, or from a search box that
 * queries the database as the text changes. onInitView opens the database through DBManager, and
 * onInitListener wires up the title bar, letter bar, search box and result list. onInitData loads
 * all districts and the hot districts into the adapters inside a posted task. Both lists send the
 * chosen District as a pick_city_over RxBus message and then finish. The search watcher and the
 * result list rely on mResultAdapter, which is created only inside that posted task.
 */
package com.belsaren.bang.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.pickcity.CityListGreenDaoAdapter;
import com.belsaren.bang.adapter.pickcity.ResultListGreenAdapter;
import com.belsaren.bang.db.District;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DBManager;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.ClearEditText;
import com.belsaren.bang.widget.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

public class PickCityAtivity extends BaseActivity {

    /**
     * Opened in onInitView and used with sqLiteDatabase for every query, including the searches
     * fired by typing.
     */
    DBManager dbManager;
    SQLiteDatabase sqLiteDatabase;

    @BindView(R.id.listview_all_city)
    ListView mListView;

    @BindView(R.id.listview_search_result)
    ListView mResultListView;

    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.search_et)
    ClearEditText searchBox;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    private CityListGreenDaoAdapter mCityAdapter;
    private ResultListGreenAdapter mResultAdapter;

    /**
     * Filled once in onInitData from the database, and passed to mCityAdapter together with
     * mAllHotCities.
     */
    private List<District> mAllCities = new ArrayList<>();
    private List<District> mAllHotCities = new ArrayList<>();

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("城市选择");

        dbManager = new DBManager(this);
        sqLiteDatabase = dbManager.initDBManager(getPackageName());
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object data) {
                // Only the left menu of the title bar closes the screen; other title clicks are
                // ignored.
                if (id == R.id.left_menu_ll)
                    finish();
            }
        });

        TextView tvLetterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);

        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(tvLetterOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // mCityAdapter exists only after onInitData's task has run, and setSelection then
                // jumps the full list to the letter's position.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        //搜索框的编辑框监听
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so each keystroke that leaves text in the box starts
                // a new database query.
                String keyword = s.toString();
                // Clearing the text hides only the result list and the empty hint; the full city
                // list underneath is left as it is.
                if (TextUtils.isEmpty(keyword)) {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                    //搜索框为空，那么，就展示所有的城市列表
                } else {
                    mResultListView.setVisibility(View.VISIBLE);
                    //搜索框不为空，那么，从数据库模糊查询内容 并且展示
                    List<District> searchResult = dbManager.searchDistrict(sqLiteDatabase, keyword);
                    // A null or empty result shows the empty hint and clears the previous result
                    // rows from the adapter.
                    if (searchResult == null || searchResult.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultAdapter.changeData(new ArrayList<District>());
                    } else {
                        emptyView.setVisibility(View.GONE);
                        //展示搜索结果列表
                        mResultAdapter.changeData(searchResult);
                    }
                }
            }
        });

        //搜索内容列表的item点击监听
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads the result adapter's current rows, which are the rows the list is
                // showing.
                RxBus.sendMsg(RxMsgCode.pick_city_over, mResultAdapter.getItem(position));
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The dialog is dismissed at the end of the posted task, after both adapters exist.
        showProgressWaitDialog("");
        // Loading, adapter creation and the city click listener all run inside this posted task,
        // so mCityAdapter and mResultAdapter stay null until it runs.
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                List<District> mAllCityTemp = dbManager.loadAllDistrictOrderByPinyin(sqLiteDatabase);
                List<District> mHotCityTemp = dbManager.loadHotDistrict(sqLiteDatabase);
                // addAll copies the query results into the existing field lists.
                mAllCities.addAll(mAllCityTemp);
                mAllHotCities.addAll(mHotCityTemp);

                mCityAdapter = new CityListGreenDaoAdapter(PickCityAtivity.this, mAllCities, mAllHotCities, false);
                mCityAdapter.allowShowCountyLevelCity = true;
                mCityAdapter.cityOut = "福州";
                mListView.setAdapter(mCityAdapter);
                //地址点击监听
                mCityAdapter.setOnCityClickListener(new CityListGreenDaoAdapter.OnCityClickListener() {
                    @Override
                    public void onCityClick(District district) {
                        RxBus.sendMsg(RxMsgCode.pick_city_over, district);
                        finish();
                    }

                    @Override
                    public void onWholeCountryClick() {
                    }

                    @Override
                    public void onClickCurrentCity(String cityName) {
                        //如果城市名称不为空且是合法的
                        if (!TextUtils.isEmpty(cityName) && !cityName.equals("(当前设备位置未知)")) {
                            //在数据库查询对应的城市对象 回传

                            List<District> districtList = dbManager.searchDistrict(sqLiteDatabase, cityName);
                            if (!CollectionUtil.isEmptyList(districtList)) {
                                RxBus.sendMsg(RxMsgCode.pick_city_over, districtList.get(0));
                                finish();
                            }
                        }
                    }
                });
                // The result adapter starts with no rows. Creating it here is what lets later
                // changeData calls from the search watcher reach a real adapter.
                mResultAdapter = new ResultListGreenAdapter(PickCityAtivity.this, null);
                mResultListView.setAdapter(mResultAdapter);

                hideProgressWaitDialog();
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pick_city;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * No RxBus messages are handled on this screen.
     */
    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}
