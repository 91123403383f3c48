/*
 * Shows InvestigationPackageModel items with spinner_item rows, letting ArrayAdapter inflate or
 * reuse the TextView and then replacing its text with the model's value.
 */
package com.norleno.lisapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norleno.lisapp.lis.R;
import com.norleno.lisapp.model.InvestigationPackageModel;

import java.util.ArrayList;

/**
 * The packages in ViewDetailPackage, one "Name@price" a row.
 */
public class SearchPAckageAdapter extends ArrayAdapter<InvestigationPackageModel> {

	public SearchPAckageAdapter(Context context, ArrayList<InvestigationPackageModel> packages) {
		super(context, R.layout.spinner_item, packages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs spinner_item's root to be a TextView; super.getView would otherwise show
		// toString().
		TextView v = (TextView) super.getView(position, convertView, parent);
		v.setText(getItem(position).getValue());
		return v;
	}
}
