/*
 * Persists one boolean flag in the private preferences file named by MyPREFERENCES1; Preferences
 * uses the same file name, but the keys differ, so the two flags never overwrite each other.
 */
package com.norleno.lisapp.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class MakeAppointPreference {
    SharedPreferences sharedPref1;
    SharedPreferences.Editor edit1;
    String isSearchRunOneTime1 = "searchrunOnetime1";

    public static String MyPREFERENCES1 = "MyPrefs";

    public MakeAppointPreference(Context con) {
        sharedPref1 = con.getSharedPreferences(MyPREFERENCES1, Context.MODE_PRIVATE);
        edit1 = sharedPref1.edit();
    }

    public void setSearchRunOneTime1(Boolean newvalueboolean) {
        // The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException.
        edit1.putBoolean(isSearchRunOneTime1, newvalueboolean);
        edit1.commit();
    }

    public Boolean getSearchRunOneTime1() {
        // Returns true until a value has been stored, so on a fresh install the flag reads true.
        return sharedPref1.getBoolean(isSearchRunOneTime1, true);
    }
}
