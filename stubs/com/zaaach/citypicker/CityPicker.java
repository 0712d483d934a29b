/* Stand-in for CityPicker 2.0.x com.zaaach.citypicker.CityPicker: the entry point that shows the city list dialog
 * (CityPickerDialogFragment) in the given FragmentManager and passes a location result on to it. */
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.LocatedCity;

public class CityPicker {
    private static final String TAG = "CityPicker";
    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager mFragmentManager;
    private LocatedCity mLocation;
    private OnPickListener mOnPickListener;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        return this;
    }

    /** null: the dialog asks the listener to locate. */
    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        if (mFragmentManager == null) {
            throw new UnsupportedOperationException("请先调用setFragmentManager()方法");
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment prev = mFragmentManager.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev).commit();
            ft = mFragmentManager.beginTransaction();
        }
        ft.addToBackStack(null);
        // The dialog opened here is this stub's own, which offers 39 built-in cities, while the
        // library's dialog shows its full city list with hot cities and a letter index bar.
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.setLocatedCity(mLocation);
        fragment.setOnPickListener(mOnPickListener);
        fragment.show(ft, TAG);
    }

    /** state: LocateState.SUCCESS (132) or FAILURE. */
    public void locateComplete(LocatedCity location, int state) {
        if (mFragmentManager == null) {
            return;
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
