/*
 * Shows a user's appointment history from the server and opens one entry in DetailsAppointment.
 * When a network is present, onCreate starts a background task. The task reads the stored mobile
 * number from LabDatabase, requests the history for it, and parses the rows into
 * AppointmentHistoryModel objects. onPostExecute then binds them to the list. Item clicks index
 * into the same appointHistoryArrayList that the adapter shows. deleteAppointment stores an id in
 * a field and starts a second task that sends a delete command and records the returned status.
 * Both tasks write the shared jsonArray field.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.norleno.lisapp.Dialog.CustomAlertDialog;
import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.adapter.AppointHistoryAdapter;
import com.norleno.lisapp.model.AppointmentHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own list click handler; the listener is attached only once the data has loaded.
 */
public class AppointHistory extends Activity implements AdapterView.OnItemClickListener
{
	
	/**
	 * These keys must match the server's JSON exactly: the array is under "app_history", and each
	 * row has id, NAME, App_Date, dtEntry and Status.
	 */
	private static final String TAG_APP_HISTORY = "app_history";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "NAME";
	private static final String TAG_APPDATE = "App_Date";
	private static final String TAG_DTENTERY = "dtEntry";
	private static final String TAG_STATUS = "Status";
	
	JSONArray jsonArray = null;
	ListView list;
	/**
	 * Filled on the worker thread and read on the UI thread. AsyncTask runs onPostExecute after
	 * doInBackground finishes, so the adapter sees the completed list.
	 */
	ArrayList<AppointmentHistoryModel> appointHistoryArrayList;
	AppointmentHistoryModel appHisModel;
	Button home;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.history_appointment);
	    
	    home = findViewById(R.id.btn_apphistory_home);
	    home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	    
	    list = findViewById(R.id.history_list);
	    
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so both checks are
		// needed before fetching.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		{
			new AppointmentHistoryJsonParsor().execute();
		} 
		else 
		{
			new CustomAlertDialog().alretdialog(this, "Alert Message", "Please connect to Internet!!!");
		}
	}
	
	private class AppointmentHistoryJsonParsor extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * The dialog cannot be cancelled, so the user waits until the request ends and
		 * onPostExecute dismisses it.
		 */
		private ProgressDialog pDialog;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(AppointHistory.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Integer doInBackground(Integer... params) 
		{
			
			// If the database returns no rows the loop never runs and mobile stays null. String
			// concatenation then puts the text "null" into the query.
			String mobile = null;
			LabDatabase getInfo = new LabDatabase(AppointHistory.this);
			getInfo.open();
			List<String> alldata = getInfo.getData();
			// the mobile number is the third stored value
			for(int i=0; i<alldata.size(); i++)
			{
				mobile = alldata.get(2).toString();
			}
			getInfo.close();
			
			HttpHandler httpHandler = new HttpHandler();
			// The server command and the phone number go in the query string. For example, a
			// number 98xxxxxxxx gives ".../PROApp/Json.aspx?cmd=app_history&q=98xxxxxxxx".
			String url = IPAddressForProApp.IpAddress+"/PROApp/Json.aspx?cmd=app_history&q="+mobile;    
			String jsonStr = httpHandler.makeServiceCall(url);
			if (jsonStr != null) 
			{
				try 
				{
					// A new list is made on each run, so a repeat fetch never adds to old rows.
					appointHistoryArrayList = new ArrayList<AppointmentHistoryModel>();
					appointHistoryArrayList.clear();
					JSONObject jsonObj = new JSONObject(jsonStr);
					jsonArray = jsonObj.getJSONArray(TAG_APP_HISTORY);
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						JSONObject c = jsonArray.getJSONObject(i);
						appHisModel = new AppointmentHistoryModel();
						// getString throws when a key is missing. The catch below then ends
						// parsing, and the list keeps only the rows added before the bad one.
						appHisModel.setId(c.getString(TAG_ID));
						appHisModel.setName(c.getString(TAG_NAME));
						appHisModel.setApp_Date(c.getString(TAG_APPDATE));
						appHisModel.setDtEntry(c.getString(TAG_DTENTERY));
						appHisModel.setStatus(c.getString(TAG_STATUS));
						appointHistoryArrayList.add(appHisModel);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			} 
			else 
			{
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			// Dismisses the dialog only if it is still on screen.
			if (pDialog.isShowing())
			{
				pDialog.dismiss();
			}
			try
			{
				// Building the adapter is wrapped in try so that a failure here prints a trace
				// instead of ending the activity.
				AppointHistoryAdapter adapter = new AppointHistoryAdapter(AppointHistory.this, appointHistoryArrayList);
			    list.setAdapter(adapter);
			    list.setOnItemClickListener(AppointHistory.this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void cancel()
	{
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// position is the adapter row, which lines up with this list because the adapter was built
		// from it.
		String ID = appointHistoryArrayList.get(position).getId().toString();
		String NAME = appointHistoryArrayList.get(position).getName().toString();
		String APP_DATE = appointHistoryArrayList.get(position).getApp_Date().toString();
		String DT_ENTRY = appointHistoryArrayList.get(position).getDtEntry().toString();
		String STATUS = appointHistoryArrayList.get(position).getStatus().toString();
		
		// DetailsAppointment receives the row as string extras under the keys "id", "Name",
		// "App_date", "dt_entry" and "status".
		Intent intent = new Intent(this, DetailsAppointment.class);
		intent.putExtra("id", ID);
		intent.putExtra("Name", NAME);
		intent.putExtra("App_date", APP_DATE);
		intent.putExtra("dt_entry",DT_ENTRY);
		intent.putExtra("status", STATUS);
		startActivity(intent);  
	}
	
	String Id, App_Id, appointHisDeleteStatus;
	private static final String TAG_Appoint_His_Delete = "app_historydelete";
	private static final String TAG_Appoint_His_Delete_Status = "status";
	/**
	 * The id goes into a field because the background task takes no arguments. The status is reset
	 * to null so that a value left from an earlier delete cannot make a failed one look
	 * successful.
	 */
	public void deleteAppointment(String id) {
		
		this.Id = id;
		appointHisDeleteStatus = null;
		new recordDeleteFromDatabaseJsonParsor().execute();
	}
	
	private class recordDeleteFromDatabaseJsonParsor extends AsyncTask<Void, Void, Void> 
	{
         
        @Override
        protected Void doInBackground(Void... arg0) 
        {
        	ServiceHandler sh = new ServiceHandler();
            String url =IPAddressForProApp.IpAddress+"PROApp/Json.aspx?cmd=app_historydelete&id="+Id;
            String jsonStr = sh.makeServiceCall(url, 1);
            if (jsonStr != null)
            {
                try
                {
                	JSONObject jsnobj = new JSONObject(jsonStr);
        			jsonArray = jsnobj.getJSONArray(TAG_Appoint_His_Delete);
        			// When the array holds several entries, only the last entry's status is kept.
        			for (int i = 0; i < jsonArray.length(); i++) 
        			{
        				JSONObject reqobj = jsonArray.getJSONObject(i);
        				appointHisDeleteStatus = reqobj.getString(TAG_Appoint_His_Delete_Status);
        			}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } 
            else 
            {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
             
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) 
        {
        	super.onPostExecute(result);
        	// no answer could be read: the row is gone from the list but maybe not from the server
        	if (appointHisDeleteStatus == null)
        	{
        		Toast.makeText(AppointHistory.this, "The appointment could not be deleted", Toast.LENGTH_LONG).show();
        	}
        }
	}
}
