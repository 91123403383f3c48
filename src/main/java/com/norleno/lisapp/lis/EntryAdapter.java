package com.norleno.lisapp.lis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A report's results: a header row for each profile (SectionItem) and a row for each test
 * (EntryItem) with its value and unit, the range of a numeric test and the abnormal flag.
 */
public class EntryAdapter extends ArrayAdapter<Item> {

	private final LayoutInflater vi;

	public EntryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		vi = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item i = getItem(position);
		if (i.isSection()) {
			View v = vi.inflate(R.layout.list_item_section, parent, false);
			((TextView) v.findViewById(R.id.section_title)).setText(((SectionItem) i).getTitle());
			return v;
		}
		EntryItem ei = (EntryItem) i;
		View v = vi.inflate(R.layout.list_item_entry, parent, false);
		((TextView) v.findViewById(R.id.entry_test)).setText(ei.test);
		((TextView) v.findViewById(R.id.entry_value)).setText(ei.testvalue + " " + ei.unit);
		if (ei.isnumeric.equals("1")) {
			((TextView) v.findViewById(R.id.entry_range)).setText(ei.lowrange + " - " + ei.highrange + " " + ei.unit);
		}
		((TextView) v.findViewById(R.id.entry_abnormal)).setText(ei.abnormal);
		return v;
	}
}
