/*
 * Binds a list of CenterModel items to row_centre views through a RecyclerView. onCreateViewHolder
 * inflates a row and CentreHolder keeps its three TextViews, then onBindViewHolder copies one
 * centre's name, address and contact into them. The list is kept as given, so the caller must
 * notify the adapter after changing it.
 */
package com.norleno.lisapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norleno.lisapp.lis.R;
import com.norleno.lisapp.model.CenterModel;

import java.util.ArrayList;

/**
 * The collection centres, each with its address and contact.
 */
public class MyRecyclerViewCentreAdapter extends RecyclerView.Adapter<MyRecyclerViewCentreAdapter.CentreHolder> {

	private final Context context;
	/**
	 * getItemCount and onBindViewHolder both read this list, so its size bounds every bound
	 * position.
	 */
	private final ArrayList<CenterModel> centres;

	public MyRecyclerViewCentreAdapter(Context context, ArrayList<CenterModel> centres) {
		this.context = context;
		this.centres = centres;
	}

	/**
	 * The views are looked up once per holder, so rebinding while scrolling needs no findViewById.
	 */
	static class CentreHolder extends RecyclerView.ViewHolder {
		final TextView name, address, contact;

		CentreHolder(View v) {
			super(v);
			name = v.findViewById(R.id.txtCentreName);
			address = v.findViewById(R.id.txtCentreAddress);
			contact = v.findViewById(R.id.txtCentreContact);
		}
	}

	@Override
	public CentreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CentreHolder(LayoutInflater.from(context).inflate(R.layout.row_centre, parent, false));
	}

	@Override
	public void onBindViewHolder(CentreHolder holder, int position) {
		CenterModel centre = centres.get(position);
		holder.name.setText(centre.getCentre());
		holder.address.setText(centre.getAddress());
		holder.contact.setText(centre.getContact());
	}

	@Override
	public int getItemCount() {
		return centres.size();
	}
}
