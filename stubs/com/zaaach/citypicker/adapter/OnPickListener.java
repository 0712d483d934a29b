/* Stand-in for CityPicker 2.0.x com.zaaach.citypicker.adapter.OnPickListener: told the picked city, or asked to
 * locate (the app answers with CityPicker.locateComplete). */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
