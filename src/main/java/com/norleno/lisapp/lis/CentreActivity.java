/*
 * Lists the lab's centres in a RecyclerView and keeps a local copy in LabDatabase. When online, a
 * background task downloads the centre JSON. Its onPostExecute parses the JSON, replaces the
 * cached centres row by row and shows the fresh list. If that step throws, it shows the cached
 * rows instead. When offline, onCreate skips the network and shows the cache directly. Both paths
 * end in the same layout-manager and MyRecyclerViewCentreAdapter setup.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.adapter.MyRecyclerViewCentreAdapter;
import com.norleno.lisapp.model.CenterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CentreActivity extends Activity implements AdapterView.OnItemClickListener{

	ListView listview = null;
	String jsonStr;
	/**
	 * The array and each row's centre name use the same key "Centre", so TAG_CENTRES and
	 * TAG_CENTER both hold that string.
	 */
	private static final String TAG_CENTRES = "Centre";
	private static final String TAG_CENTERID = "CentreID";
	private static final String TAG_CENTER = "Centre";
	private static final String TAG_ADDRESS = "Address";
	private static final String TAG_CONTACT = "Contact";
	JSONArray centreArray = null;
	/**
	 * list is filled by the online path and listdata by the offline path. Only one of them is
	 * shown per screen opening.
	 */
	ArrayList<CenterModel> list;
	ArrayList<CenterModel> listdata;
	Button home;
	private RecyclerView recyclerView;
	private RecyclerView.Adapter mAdapter;
	LinearLayoutManager layoutManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity);
		home = findViewById(R.id.btn_center_home);
		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				cancel();		
			}  
		});
		recyclerView = findViewById(R.id.recycler_view);
		// Tells the RecyclerView that its own size does not change with its contents, which lets
		// it skip some layout passes.
		recyclerView.setHasFixedSize(true);
		
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, so control goes to the cached
		// branch.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		{
		  	new JSONParse().execute();
		}
		else
		{
			// offline: show the centres cached in the local database
			LabDatabase entry = new LabDatabase(this);
			entry.open();
			listdata = entry.getCentreData();
			entry.close();
			layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			mAdapter = new MyRecyclerViewCentreAdapter(this, listdata);
			recyclerView.setAdapter(mAdapter);
			recyclerView.addOnItemTouchListener(
					new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
				 	@Override
	                public void onItemClick(View view, int position)
					{
					}
			  }));
		}
	}

	public void cancel()
	{
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
	}  
	
	private class JSONParse extends AsyncTask<Void, Void, Void> 
	{
		private ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(CentreActivity.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			// Unlike the history screen, this dialog can be cancelled. The download still
			// continues and onPostExecute still runs.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... args)
		{
			// Only the HTTP call runs off the UI thread. Parsing and all database writes happen in
			// onPostExecute on the UI thread.
			HttpHandler sh = new HttpHandler();
			String url = IPAddressForProApp.IpAddress+"/PROApp/Json.aspx?cmd=centre";
			jsonStr = sh.makeServiceCall(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			pDialog.dismiss();
			try  
			{   
				list = new ArrayList<CenterModel>(); 
				list.clear();
				// Any exception in this block, such as from a missing or malformed response, jumps
				// to the cache fallback below.
				JSONObject jsonObj = new JSONObject(jsonStr);
				centreArray = jsonObj.getJSONArray(TAG_CENTRES); 
				// replace the cached centres with the fresh list
				LabDatabase entry = new LabDatabase(CentreActivity.this);
				entry.open(); 
				// Clearing the cache before inserting makes it hold exactly this response, not
				// this response added to the previous ones.
				entry.deleteCentre();
				entry.close();
				for (int i = 0; i < centreArray.length(); i++) 
				{
					LabDatabase entry1 = new LabDatabase(CentreActivity.this);   
					entry1.open();
					JSONObject c = centreArray.getJSONObject(i);
					CenterModel centremodel = new CenterModel();
					centremodel.setCenterID(c.getString(TAG_CENTERID));
					centremodel.setCentre(c.getString(TAG_CENTER)); 
					centremodel.setAddress(c.getString(TAG_ADDRESS));
					centremodel.setContact(c.getString(TAG_CONTACT)); 
					// Each row is written to the cache with the same four values given to the
					// model, so the offline list matches the last list shown online.
					entry1.putCentreValues(c.getString(TAG_CENTERID), c.getString(TAG_CENTER), c.getString(TAG_ADDRESS), c.getString(TAG_CONTACT));  
					entry1.close();
					list.add(centremodel);
				}    
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// the fetch failed: show the cached centres instead of nothing
				LabDatabase entry = new LabDatabase(CentreActivity.this);
				entry.open();
				list = entry.getCentreData();
				entry.close();
			}
			// Runs after both the parse path and the fallback, so either list reaches the same
			// adapter setup.
			layoutManager = new LinearLayoutManager(CentreActivity.this, LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			mAdapter = new MyRecyclerViewCentreAdapter(CentreActivity.this, list);
			recyclerView.setAdapter(mAdapter);
			recyclerView.addOnItemTouchListener(
					new RecyclerItemClickListener(CentreActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
				 	@Override
	                public void onItemClick(View view, int position)
					{
					}
			}));  
		}
	}
}
