/*
 * Fills the district table once from a bundled JSON asset and looks up city codes by name. A
 * shared-preference flag records a successful import. The flag is checked before queuing the
 * import and checked again inside the queued task, together with an empty-table check. getCityCode
 * reads the same table through DaoManager, so it returns "" until the import has finished.
 */
package com.belsaren.bang.bdmap;

import android.text.TextUtils;

import com.belsaren.bang.db.District;
import com.belsaren.bang.db.DistrictDao;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.model.DistrictInfo;
import com.belsaren.bang.util.AssetsUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.SPUtils;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.List;

public class CityUtil {
    public static void loadDBCity() {
        // Once a past import has set the flag, no task is posted at all.
        if (SPUtils.getBoolean("key_db_district")) {
            return;
        }
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                DistrictDao districtDao = DaoManager.getInstance().getDaoSession().getDistrictDao();
                // The flag is re-read because the task runs later. An empty table also forces a
                // reload, even when the flag is set.
                if (!SPUtils.getBoolean("key_db_district") || CollectionUtil.isEmptyList(districtDao.loadAll())) {
                    String ss = AssetsUtil.getAssetFileContent(ResUtil.getContext(), "s_district.json");
                    if (!TextUtils.isEmpty(ss)) {
                        DistrictInfo districtInfo = JsonUtil.json2Obj(ss, DistrictInfo.class);
                        if (districtInfo != null && !CollectionUtil.isEmptyList(districtInfo.RECORDS)) {
                            // The table is cleared before inserting, so afterwards it holds only
                            // the asset's records. insertOrReplace also replaces any rows with the
                            // same key.
                            districtDao.deleteAll();
                            for (int i = 0; i < districtInfo.RECORDS.size(); i++) {
                                districtDao.insertOrReplace(districtInfo.RECORDS.get(i));
                            }
                            // The flag is set only after records were inserted. An empty or
                            // unparsable asset leaves it unset, so the next call tries again.
                            SPUtils.setBoolean("key_db_district", true);
                        }
                    }
                }

            }
        });
    }

    /**
     * The name is passed to LIKE without wildcards, so it must match the whole stored name. The
     * method returns the first match's city code, or "" for an empty name or no match.
     */
    public static String getCityCode(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        DistrictDao districtDao = DaoManager.getInstance().getDaoSession().getDistrictDao();
        List<District> districts = districtDao.queryBuilder().where(DistrictDao.Properties.Name.like(cityName)).list();
        if(!CollectionUtil.isEmptyList(districts)) {
            return districts.get(0).getCity_code();
        }
        return "";
    }
}
