/*
 * Part of the stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry
 * serves: the small POI data the stand-in's GeoCoder and PoiSearch look up, and the lookups. Places
 * of central Fuzhou, Beijing and Shanghai in BD09LL; each city block is province, city, Baidu city
 * code, then "name|district|street|number|lat|lng" rows.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiData {

    private static final String[][] CITIES = {
        {"福建省", "福州市", "300",
            "五一广场|鼓楼区|五一中路||26.0838|119.3119",
            "于山风景区|鼓楼区|于山路||26.0862|119.3133",
            "福州市实验小学|鼓楼区|古田路|116号|26.0876|119.3165",
            "乌山风景区|鼓楼区|乌山路||26.0832|119.3042",
            "南门兜|鼓楼区|八一七北路||26.0878|119.3070",
            "东街口|鼓楼区|八一七北路||26.0930|119.3066",
            "东百中心|鼓楼区|八一七北路|84号|26.0925|119.3078",
            "三坊七巷|鼓楼区|南后街||26.0910|119.3015",
            "福建省立医院|鼓楼区|东街|134号|26.0950|119.3128",
            "温泉公园|鼓楼区|五四路|105号|26.0990|119.3165",
            "华林寺|鼓楼区|华林路|1号|26.1003|119.3085",
            "西湖公园|鼓楼区|湖滨路|70号|26.1012|119.2990",
            "福建博物院|鼓楼区|湖头街|96号|26.1035|119.2967",
            "白马河公园|鼓楼区|白马北路||26.0955|119.2920",
            "福州站|晋安区|华林路|502号|26.1172|119.3265",
            "宝龙城市广场|台江区|工业路|193号|26.0772|119.2882",
            "福州市第一医院|台江区|达道路|190号|26.0703|119.3152",
            "中亭街|台江区|中亭街||26.0645|119.3102",
            "烟台山公园|仓山区|麦园路||26.0543|119.3203",
            "福建师范大学仓山校区|仓山区|上三路|8号|26.0365|119.3152",
            "仓山万达广场|仓山区|浦上大道|272号|26.0443|119.2832"},
        {"北京市", "北京市", "131",
            "天安门|东城区|东长安街||39.9151|116.4039",
            "天安门广场|东城区|东长安街||39.9096|116.4045",
            "正阳门|东城区|前门大街||39.9050|116.4050",
            "前门大街|东城区|前门大街||39.8997|116.4047",
            "故宫博物院|东城区|景山前街|4号|39.9237|116.4034",
            "中国国家博物馆|东城区|东长安街|16号|39.9110|116.4075",
            "王府井百货大楼|东城区|王府井大街|255号|39.9160|116.4175",
            "北京站|东城区|毛家湾胡同|甲13号|39.9090|116.4330",
            "天坛公园|东城区|天坛东里|甲1号|39.8880|116.4170",
            "人民大会堂|西城区|西长安街||39.9100|116.3935",
            "北海公园|西城区|文津街|1号|39.9310|116.3955",
            "西单大悦城|西城区|西单北大街|131号|39.9160|116.3800",
            "北京西站|丰台区|莲花池东路|118号|39.9020|116.3290",
            "国贸商城|朝阳区|建国门外大街|1号|39.9150|116.4670",
            "三里屯太古里|朝阳区|三里屯路|19号|39.9400|116.4610",
            "国家体育场|朝阳区|国家体育场南路|1号|39.9990|116.4030",
            "北京大学|海淀区|颐和园路|5号|39.9990|116.3165",
            "清华大学|海淀区|双清路|30号|40.0070|116.3330"},
        {"上海市", "上海市", "289",
            "人民广场|黄浦区|人民大道||31.2365|121.4820",
            "南京路步行街|黄浦区|南京东路||31.2410|121.4900",
            "外滩|黄浦区|中山东一路||31.2455|121.4970",
            "豫园|黄浦区|安仁街|218号|31.2330|121.4990",
            "东方明珠|浦东新区|世纪大道|1号|31.2455|121.5065",
            "静安寺|静安区|南京西路|1686号|31.2295|121.4530",
            "上海火车站|静安区|秣陵路|303号|31.2550|121.4620",
            "港汇恒隆广场|徐汇区|虹桥路|1号|31.2010|121.4440",
            "上海虹桥站|闵行区|申贵路|1500号|31.2010|121.3270",
            "复旦大学|杨浦区|邯郸路|220号|31.3040|121.5100"},
    };

    /** One place of the data. */
    public static final class Place {
        public final String name, province, city, district, street, number;
        public final int cityCode;
        public final LatLng location;

        Place(String province, String city, int cityCode, String[] row) {
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            name = row[0];
            district = row[1];
            street = row[2];
            number = row[3];
            location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
        }

        /** Province (left out where the city is one), city, district, street, number. */
        public String fullAddress() {
            return (province.equals(city) ? "" : province) + city + district + street + number;
        }

        public double distanceTo(LatLng point) {
            return distance(location, point);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = district + street + number;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        for (String[] c : CITIES) {
            for (int i = 3; i < c.length; i++) {
                PLACES.add(new Place(c[0], c[1], Integer.parseInt(c[2]), c[i].split("\\|", -1)));
            }
        }
    }

    private PoiData() {
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Every place, nearest to the point first. */
    public static List<Place> byDistance(final LatLng point) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place x, Place y) {
                return Double.compare(x.distanceTo(point), y.distanceTo(point));
            }
        });
        return sorted;
    }

    /** The places of the city (name with or without 市, or code) whose name or address has the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        // Only these 49 places are searched, so any other city or place gives an empty list, where
        // Baidu's service searches its own map data.
        if (city == null || keyword == null || keyword.isEmpty()) {
            return found;
        }
        String wanted = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        for (Place place : PLACES) {
            boolean inCity = place.city.equals(wanted + "市") || String.valueOf(place.cityCode).equals(wanted);
            if (inCity && (place.name.contains(keyword)
                    || (place.district + place.street + place.number).contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }
}
