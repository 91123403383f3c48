package com.norleno.lisapp.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Makeappointment hands it the same list of picked tests and packages as CustomListAdapter.
 */
public class CustomListAdapterPackage extends CustomListAdapter {

	public CustomListAdapterPackage(Context context, ArrayList<String> items) {
		super(context, items);
	}
}
