package com.norleno.lisapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norleno.lisapp.lis.Makeappointment;
import com.norleno.lisapp.lis.R;

import java.util.ArrayList;

/**
 * The tests and packages picked in Makeappointment, each "Name@price" with a Remove button. The
 * list is Makeappointment's own, so a removal drops the item there too; the total of what is left
 * is then shown through Makeappointment.getRemainingTestsValues.
 */
public class CustomListAdapter extends ArrayAdapter<String> {

	public CustomListAdapter(Context context, ArrayList<String> items) {
		super(context, 0, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.row_test, parent, false);
		((TextView) v.findViewById(R.id.txtTestName)).setText(getItem(position));
		v.findViewById(R.id.btnRemoveTest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				remove(getItem(position));
				int total = 0;
				for (int i = 0; i < getCount(); i++) {
					total = total + Integer.parseInt(getItem(i).replaceAll(".*@", ""));
				}
				Makeappointment.getRemainingTestsValues(total);
			}
		});
		return v;
	}
}
