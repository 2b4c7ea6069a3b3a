// Stand-in for CityPicker: a city shown in the hot-cities part of the list.
package com.zaaach.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
