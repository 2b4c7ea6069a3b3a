// Stand-in for CityPicker: how the picker reports a pick, a cancel, or a request to locate.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City city);

    void onCancel();

    void onLocate();
}
