/*
 * Stores one boolean flag under its own key in the private file MyPrefs; the editor created in the
 * constructor is reused by every write.
 */
package com.norleno.lisapp.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    SharedPreferences sharedPref;
    SharedPreferences.Editor edit;
    String isSearchRunOneTime = "searchrunOnetime";

    public static String MyPREFERENCES = "MyPrefs";

    public Preferences(Context con) {
        sharedPref = con.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        edit = sharedPref.edit();
    }

    public void setSearchRunOneTime(Boolean newvalueboolean) {
        edit.putBoolean(isSearchRunOneTime, newvalueboolean);
        // commit writes synchronously, so a following getSearchRunOneTime already sees the new
        // value.
        edit.commit();
    }

    public Boolean getSearchRunOneTime() {
        // A missing key defaults to true, so the flag reads true until something sets it to false.
        return sharedPref.getBoolean(isSearchRunOneTime, true);
    }
}
