/*
 * Province level of a three-level picker: province, its cities, and each city's list of area
 * names, read from JSON with Gson. getPickerViewText gives the picker the province name; City
 * exposes its name and areas.
 */
package com.telriria.gamingcommunity.core.data.ui;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One province of the asset province_data.json, shaped {name, city: [{name, area: [...]}]}.
 */
public class ChooseCityBean implements IPickerViewData {
    private String name;
    /**
     * Without this annotation Gson would look for a key named cityList and leave the list null.
     */
    @SerializedName("city")
    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * The picker shows the province name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
