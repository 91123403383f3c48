/*
 * Turns each AppointmentHistoryModel into a row_history view with its name, appointment date,
 * booking date and status, and wires the row's Delete button to that model. The adapter must be
 * built with an AppointHistory activity as its context, because the click handler casts
 * getContext() to that class.
 */
package com.norleno.lisapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norleno.lisapp.lis.AppointHistory;
import com.norleno.lisapp.lis.R;
import com.norleno.lisapp.model.AppointmentHistoryModel;

import java.util.ArrayList;

/**
 * The user's appointments. A row's Delete removes the appointment on the server through
 * AppointHistory.deleteAppointment, and from the list.
 */
public class AppointHistoryAdapter extends ArrayAdapter<AppointmentHistoryModel> {

	public AppointHistoryAdapter(Context context, ArrayList<AppointmentHistoryModel> appointments) {
		// Resource 0 is passed because getView inflates its own layout and never calls
		// super.getView.
		super(context, 0, appointments);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppointmentHistoryModel model = getItem(position);
		// convertView is ignored and a new row is inflated on each call, so each listener keeps
		// the model of its own position.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.row_history, parent, false);
		((TextView) v.findViewById(R.id.txtHistoryName)).setText(model.getName());
		((TextView) v.findViewById(R.id.txtHistoryAppDate)).setText("Appointment: " + model.getApp_Date());
		((TextView) v.findViewById(R.id.txtHistoryEntryDate)).setText("Booked: " + model.getDtEntry());
		((TextView) v.findViewById(R.id.txtHistoryStatus)).setText(model.getStatus());
		v.findViewById(R.id.btnHistoryDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((AppointHistory) getContext()).deleteAppointment(model.getId());
				// ArrayAdapter.remove drops the item from the list given to the constructor and,
				// by default, tells the list view to redraw, so the row goes at once.
				remove(model);
			}
		});
		return v;
	}
}
