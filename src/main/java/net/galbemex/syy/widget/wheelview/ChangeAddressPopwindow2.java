/*
 * Full-screen popup with three linked NumberPickers for province, city and area, filled from a
 * Region tree loaded by loadProvinces. Changing the province refills the cities and resets them to
 * the first; changing the city refills the areas the same way. showCities and showAreas read the
 * current province picker value, so it must be set first. OK passes the chosen names and ids to
 * the listener and closes; setAddress and setDefaultAddress preselect by name.
 */
package net.galbemex.syy.widget.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.utils.SharePreferenceUtils;

/**
 * 底部弹出的省、市、区选择，数据为首页保存的销售区域（没有时为 assets/address.json）；
 * 回调名称和对应的行政区划代码
 */
public class ChangeAddressPopwindow2 extends PopupWindow {

    /**
     * Tree parsed from the bundled asset, kept for the whole process after the first load.
     */
    private static List<Region> sProvinces;

    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mAreaPicker;
    /**
     * Indexes line up with mProvincePicker values, as each child list does with the next picker.
     */
    private final List<Region> mProvinces;
    private OnAddressCListener mListener;

    public ChangeAddressPopwindow2(Context context) {
        super(context);
        mProvinces = loadProvinces(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_popup_bottom, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen size with a transparent background; taps on the widget_popup_dim view close
        // the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        ((TextView) view.findViewById(R.id.widget_popup_title)).setText("选择地区");
        View pickers = view.findViewById(R.id.widget_popup_pickers);
        mProvincePicker = pickers.findViewById(R.id.widget_picker_1);
        mCityPicker = pickers.findViewById(R.id.widget_picker_2);
        mAreaPicker = pickers.findViewById(R.id.widget_picker_3);
        for (NumberPicker picker : new NumberPicker[]{mProvincePicker, mCityPicker, mAreaPicker}) {
            ChangeDateView.initPicker(picker);
        }
        // Province values are set once; city and area values are refilled as the selection
        // changes.
        setValues(mProvincePicker, mProvinces);
        mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(0));
        mCityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showAreas(0));
        showCities(0);

        view.findViewById(R.id.widget_popup_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.widget_popup_dim).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.widget_popup_ok).setOnClickListener(v -> {
            // The listener fires only when the chosen province has cities and the chosen city has
            // areas; otherwise the popup just closes.
            if (mListener != null && !mProvinces.isEmpty()) {
                Region province = mProvinces.get(mProvincePicker.getValue());
                Region city = province.children.isEmpty() ? null : province.children.get(mCityPicker.getValue());
                if (city != null && !city.children.isEmpty()) {
                    Region area = city.children.get(mAreaPicker.getValue());
                    mListener.onClick(province.name, city.name, area.name, province.id, city.id, area.id);
                }
            }
            dismiss();
        });
    }

    /**
     * 打开时默认选中的省、市、区
     */
    public ChangeAddressPopwindow2(Context context, String province, String city, String area) {
        this(context);
        setAddress(province, city, area);
    }

    public void setAddresskListener(OnAddressCListener listener) {
        mListener = listener;
    }

    /**
     * 按名称设置选中项，找不到的一级选第一个
     */
    public void setAddress(String province, String city, String area) {
        // Clamped before the empty check, so an unknown province selects index 0.
        int p = Math.max(0, indexOf(mProvinces, province));
        if (mProvinces.isEmpty()) {
            return;
        }
        mProvincePicker.setValue(p);
        List<Region> cities = mProvinces.get(p).children;
        int c = Math.max(0, indexOf(cities, city));
        showCities(c);
        // Areas are looked up by name inside the city just chosen; a missing area falls back to 0,
        // and a province without cities skips the lookup.
        showAreas(c, Math.max(0, cities.isEmpty() ? -1 : indexOf(cities.get(c).children, area)));
    }

    /**
     * 按名称匹配省、市、区（如定位得到的地址），三级都匹配时选中并回调监听
     */
    public void setDefaultAddress(String province, String city, String area) {
        // Unlike setAddress, any name that does not match stops here without moving the pickers or
        // calling the listener.
        int p = indexOf(mProvinces, province);
        if (p < 0) {
            return;
        }
        Region provinceRegion = mProvinces.get(p);
        int c = indexOf(provinceRegion.children, city);
        if (c < 0) {
            return;
        }
        Region cityRegion = provinceRegion.children.get(c);
        int a = indexOf(cityRegion.children, area);
        if (a < 0) {
            return;
        }
        setAddress(province, city, area);
        if (mListener != null) {
            Region areaRegion = cityRegion.children.get(a);
            mListener.onClick(provinceRegion.name, cityRegion.name, areaRegion.name,
                    provinceRegion.id, cityRegion.id, areaRegion.id);
        }
    }

    private void showCities(int cityIndex) {
        if (mProvinces.isEmpty()) {
            return;
        }
        setValues(mCityPicker, mProvinces.get(mProvincePicker.getValue()).children);
        // Setting cityIndex after setValues keeps a preselected city; the areas always restart at
        // 0.
        mCityPicker.setValue(cityIndex);
        showAreas(0);
    }

    private void showAreas(int areaIndex) {
        showAreas(mCityPicker.getValue(), areaIndex);
    }

    private void showAreas(int cityIndex, int areaIndex) {
        List<Region> cities = mProvinces.get(mProvincePicker.getValue()).children;
        // An empty city list gives an empty area list, which setValues shows as one blank entry.
        setValues(mAreaPicker, cities.isEmpty() ? new ArrayList<Region>() : cities.get(cityIndex).children);
        mAreaPicker.setValue(areaIndex);
    }

    private static void setValues(NumberPicker picker, List<Region> regions) {
        // At least one slot, so a picker with no regions shows one blank value at 0 instead of an
        // empty range.
        String[] names = new String[Math.max(1, regions.size())];
        names[0] = "";
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).name;
        }
        // 先清空显示文字再改范围，避免新旧数组长度不一致
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        picker.setValue(0);
    }

    private static int indexOf(List<Region> regions, String name) {
        for (int i = 0; i < regions.size(); i++) {
            // Exact name match; -1 means not found.
            if (regions.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 首页从服务器取得并保存的 "city_info"（公司的销售区域）；还没有时用 assets/address.json
     */
    private static synchronized List<Region> loadProvinces(Context context) {
        // The stored server list is reparsed on every call and not cached, so changes to it show
        // on the next popup; only the asset fallback uses sProvinces.
        JsonElement cityInfo = SharePreferenceUtils.getObject("city_info", JsonElement.class);
        if (cityInfo != null && cityInfo.isJsonArray()) {
            return parseProvinces(cityInfo.toString());
        }
        if (sProvinces == null) {
            // try-with-resources closes the asset stream; a read failure caches an empty list, so
            // the asset is not tried again.
            try (InputStream in = context.getAssets().open("address.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Bytes are collected first and decoded once, so multi-byte UTF-8 characters split
                // across buffer reads stay intact.
                sProvinces = parseProvinces(out.toString("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
                sProvinces = new ArrayList<>();
            }
        }
        return sProvinces;
    }

    private static List<Region> parseProvinces(String json) {
        List<Region> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Provinces hold "city" arrays and cities hold "area" arrays.
                provinces.add(parse(array.getJSONObject(i), "city", "area"));
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing; the provinces read before it are still returned.
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * childKeys 依次为下一级、再下一级的数组字段名
     */
    private static Region parse(JSONObject json, String... childKeys) throws JSONException {
        Region region = new Region(json.getString("id"), json.getString("name"));
        if (childKeys.length > 0) {
            JSONArray children = json.optJSONArray(childKeys[0]);
            // Drops the key just used, so each level passes the remaining keys down; with no keys
            // left a region gets no children.
            String[] rest = new String[childKeys.length - 1];
            System.arraycopy(childKeys, 1, rest, 0, rest.length);
            // A missing child array yields a region with no children rather than an error.
            for (int i = 0; children != null && i < children.length(); i++) {
                region.children.add(parse(children.getJSONObject(i), rest));
            }
        }
        return region;
    }

    private static class Region {
        final String id;
        final String name;
        final List<Region> children = new ArrayList<>();

        Region(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface OnAddressCListener {
        /**
         * 选中的省、市、区名称及其代码
         */
        void onClick(String province, String city, String area, String provinceId, String cityId, String areaId);
    }
}
