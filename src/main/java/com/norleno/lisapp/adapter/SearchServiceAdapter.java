/*
 * Fills row_service views from SearchServiceModel items, putting the test name and the department
 * into two TextViews. The rows hold no controls, so the adapter only reads its list.
 */
package com.norleno.lisapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norleno.lisapp.lis.R;
import com.norleno.lisapp.model.SearchServiceModel;

import java.util.ArrayList;

/**
 * The lab's services, each test with its department.
 */
public class SearchServiceAdapter extends ArrayAdapter<SearchServiceModel> {

	public SearchServiceAdapter(Context context, ArrayList<SearchServiceModel> services) {
		super(context, 0, services);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.row_service, parent, false);
		((TextView) v.findViewById(R.id.txtServiceTest)).setText(getItem(position).getTest());
		((TextView) v.findViewById(R.id.txtServiceDepartment)).setText(getItem(position).getDepartment());
		return v;
	}
}
