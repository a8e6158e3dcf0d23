/*
 * Builds a dialog in code from three NumberPicker wheels and two buttons, backed by a tree of
 * ProvinceModel in which each level's children feed the next wheel. fill loads one wheel, and
 * fillCities and fillDistricts derive the lower wheels from whatever the upper ones currently
 * show. The value-change listeners call them, so turning an upper wheel resets the ones below to
 * their first entry. Only the constructor passes names from the builder, to preselect a place; the
 * confirm button reads the three wheels back through selected.
 */
package com.norvelin.baselib.widget.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.citypickerview.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and a district from wheels, each wheel following the one before it.
 * The places come from the builder, or else from the region list the app keeps in its cache
 * ("ProvinceDataJson"). "确定" hands back the province, the city and then the district, or the
 * city's id when only province and city are shown.
 */
public class CityPickerDialog extends Dialog {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /**
     * Collects the place list and the preselected names; build falls back to the cache when no
     * list was given.
     */
    public static class Builder {
        private final Context context;
        private List<ProvinceModel> provinceData;
        private String province;
        private String city;
        private String district;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder provinceData(List<ProvinceModel> provinceData) {
            this.provinceData = provinceData;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean onlyShowProvinceAndCity) {
            this.onlyShowProvinceAndCity = onlyShowProvinceAndCity;
            return this;
        }

        public CityPickerDialog build() {
            if (provinceData == null) {
                String json = DataCache.get(context).getAsString("ProvinceDataJson");
                // A missing or empty cache entry leaves an empty list, so the dialog opens with
                // blank wheels and the confirm button reports nothing.
                provinceData = TextUtils.isEmpty(json) ? new ArrayList<ProvinceModel>()
                        : JSONObject.parseArray(json, ProvinceModel.class);
            }
            return new CityPickerDialog(this);
        }
    }

    private final List<ProvinceModel> provinces;
    private final boolean onlyShowProvinceAndCity;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private OnCityItemClickListener listener;

    private CityPickerDialog(Builder builder) {
        super(builder.context);
        provinces = builder.provinceData;
        onlyShowProvinceAndCity = builder.onlyShowProvinceAndCity;
        Context context = builder.context;

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = addPicker(wheels);
        cityPicker = addPicker(wheels);
        districtPicker = addPicker(wheels);
        // The district wheel is hidden but still filled, so fillDistricts needs no special case
        // for the two-wheel mode.
        districtPicker.setVisibility(onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);

        LinearLayout buttons = new LinearLayout(context);
        addButton(buttons, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        addButton(buttons, "确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && !provinces.isEmpty()) {
                    // The city and district are looked up again from the current wheel values
                    // rather than stored, so the result matches what the wheels show.
                    ProvinceModel city = selected(cityPicker, children(selected(provincePicker, provinces)));
                    ProvinceModel last = onlyShowProvinceAndCity ? city : selected(districtPicker, children(city));
                    // In two-wheel mode the third value is the city's id: province "A" and city
                    // "B" with id "42" give ("A", "B", "42"), and a province with no cities gives
                    // ("A", "", "").
                    listener.onSelected(selected(provincePicker, provinces).getName(), name(city),
                            onlyShowProvinceAndCity ? (city == null ? "" : city.getId()) : name(last));
                }
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(buttons);
        setContentView(content);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province sets the city wheel to its first city and the district wheel to
                // that city's first district.
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
        // Provinces are filled first because fillCities reads the province wheel's value.
        fill(provincePicker, provinces, builder.province);
        fillCities(builder.city, builder.district);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void fillCities(String city, String district) {
        fill(cityPicker, children(selected(provincePicker, provinces)), city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districtPicker, children(selected(cityPicker, children(selected(provincePicker, provinces)))), district);
    }

    private static List<ProvinceModel> children(ProvinceModel place) {
        // A missing level yields an empty list rather than null, so fill and selected need no null
        // checks.
        return place == null || place.getChildren() == null ? new ArrayList<ProvinceModel>() : place.getChildren();
    }

    private static ProvinceModel selected(NumberPicker picker, List<ProvinceModel> places) {
        // Caps the wheel value at the last index of places; an empty list gives null, which name
        // and children treat as blank.
        return places.isEmpty() ? null : places.get(Math.min(picker.getValue(), places.size() - 1));
    }

    private static String name(ProvinceModel place) {
        return place == null ? "" : place.getName();
    }

    /** Shows the places on a wheel, turned to the one named (or the first). */
    private static void fill(NumberPicker picker, List<ProvinceModel> places, String selectedName) {
        // Always at least one entry: an empty list gives a wheel holding one blank name, since
        // setMaxValue rejects a negative maximum.
        String[] names = new String[Math.max(1, places.size())];
        names[0] = "";
        int selected = 0;
        for (int i = 0; i < places.size(); i++) {
            names[i] = places.get(i).getName();
            // With duplicate names the last match wins; no match, including a null name, keeps the
            // first entry.
            if (names[i].equals(selectedName)) {
                selected = i;
            }
        }
        // The old names are cleared before the range changes, so the wheel never holds a range
        // longer than its names array while switching lists.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
    }

    private static NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Blocks focus on the wheel's text field, so the names cannot be edited by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 splits the row equally among the visible wheels.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 12dp converted to pixels with the screen density.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
