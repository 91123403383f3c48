/*
 * Lists a patient's lab tests, grouped by lab ID. On each resume with an active network it reads a
 * stored mobile number from LabDatabase, sends the test2 query for that number on a Volley queue,
 * and turns the JSON reply into a flat list: one ReportSectionItem per distinct lab ID, each
 * followed by that lab's ReportItem rows. ReportAdapter draws the list. Tapping a row opens
 * ReportProfile with that row's lab ID. The queue is created in onCreate, shared by every reload
 * and stopped in onDestroy.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norleno.lisapp.Dialog.CustomAlertDialog;
import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report extends Activity implements AdapterView.OnItemClickListener{
	ListView list;
	Button home;
	/**
	 * The rows handed to ReportAdapter, rebuilt on each successful response; onItemClick indexes
	 * it by list position, so it must match what the adapter shows.
	 */
	ArrayList<Item> items;
	TextView labid,labname,labdate,labgender,labreporttitle;
	/**
	 * Parallel lists: entry j of the name, date, age and gender lists belongs to the lab ID at
	 * index j here, in the order the lab IDs were first seen.
	 */
	List<String> listDataHeader;
	List<String> listDataname;
	List<String> listDatadate;
	List<String> listDataage;
	List<String> listDatagender;
	ArrayList<HashMap<String, String>> oslist=new ArrayList<HashMap<String, String>>();
	ListView listview=null;
	JSONArray testArray=null;
	RequestQueue requestQueue;

	/**
	 * JSON keys: TAG_TESTS names the top-level array, and the rest are read from each test object.
	 */
	private static final String TAG_TESTS="Test";
	private static final String TAG_LABID="LabID";
	private static final String TAG_NAME="NAME";
	private static final String TAG_AGE="Age";
	private static final String TAG_GENDER="Gender";
	private static final String TAG_DATE="DATE";
	private static final String TAG_REPORT_TILTE="ReportTitle";
	private static final String TAG_REPORT_READY="Report_Ready";
	private static final String TAG_REPORTDATE="Date";
	private static final String TAG_TESTID="test_id";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);	
		home=findViewById(R.id.btn_report_home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				cancel();
			}
		});
		listview=findViewById(R.id.list_report);
		oslist = new ArrayList<HashMap<String, String>>();
		// one queue for all the reloads on resume, stopped with the screen
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	public void cancel() {
		finish();
	}

	/**
	 * Runs on first show and again whenever the screen returns to the front, such as after
	 * ReportProfile, so the list is fetched anew each time; without a connection only the alert
	 * appears and nothing loads.
	 */
	@Override
	public void onResume(){
		super.onResume();
		ConnectivityManager cm =
				(ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			loadReport();
		} else{
			new CustomAlertDialog().alretdialog(Report.this, "Alert Message", "Please connect to Internet!!!");
		}

	}

	/**
	 * Shows a progress dialog that cannot be cancelled, then queues one GET request; both the
	 * success and the error listener dismiss the dialog, and parsing happens on the main thread
	 * inside the success listener.
	 */
	private void loadReport() 
	{
		final ProgressDialog pDialog=ProgressDialog.show(this, "Getting Data","Please wait...",false,false);
		LabDatabase getInfo=new LabDatabase(this);
		getInfo.open();
		List<String> alldata=getInfo.getData();
		// Takes the third stored value as the mobile number; while the list is empty the loop body
		// never runs and the value stays null.
		String usermobile=null;
		for(int i=0;i<alldata.size();i++)
		{
			usermobile=alldata.get(2).toString();

		}
		getInfo.close();

		// With a stored number 5550100 the request is the configured server address followed by
		// /PROApp/Json.aspx?cmd=test2&q=5550100.
		String JSON_URL=IPAddressForProApp.IpAddress+
				"/PROApp/Json.aspx?cmd=test2&q="+usermobile;
		
		StringRequest stringRequest = new StringRequest(JSON_URL,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response)
			{
				pDialog.dismiss();
				try { 
					// A missing Test array or field throws here or below and lands in the catch,
					// which shows a toast instead of a list.
					JSONObject jsonObject = new JSONObject(response);
					testArray=jsonObject.getJSONArray(TAG_TESTS);
					// New lists on every response, so a reload after resume starts from scratch
					// rather than adding to the previous rows.
					listDataHeader=new ArrayList<String>();
					listDataHeader.clear();
					listDatadate=new ArrayList<String>();
					listDatadate.clear();
					listDataname=new ArrayList<String>();
					listDataname.clear();
					listDataage=new ArrayList<String>();
					listDataage.clear();
					listDatagender=new ArrayList<String>();
					listDatagender.clear();
					items= new ArrayList<Item>();

					if(testArray.length()!=0)
					{
						for(int i=0;i<testArray.length();i++){

							JSONObject c=testArray.getJSONObject(i);
							String lab_id=c.getString(TAG_LABID);
							String test_id=c.getString(TAG_TESTID);

							// All five adds test the same condition, and the lab ID is recorded
							// only after the other four, so name, age, gender and date come from
							// the first test of each lab; later tests of that lab add nothing. For
							// lab IDs A, A, B each list ends with two entries: from A's first test
							// and from B's.
							if (!listDataHeader.contains(lab_id)) {
								listDataname.add(c.getString(TAG_NAME));
							}
							if (!listDataHeader.contains(lab_id)) {
								listDataage.add(c.getString(TAG_AGE));
							}
							if (!listDataHeader.contains(lab_id)) {
								listDatagender.add(c.getString(TAG_GENDER));
							}
							if (!listDataHeader.contains(lab_id)) {
								listDatadate.add(c.getString(TAG_DATE));
							}	

							if (!listDataHeader.contains(lab_id)) {
								listDataHeader.add(lab_id);
							}


						}
					}else
					{
						// An empty array means the number has no reports; this dialog can only be
						// left through OK, which closes the screen, while the loops below find no
						// headers and set an empty adapter.
						AlertDialog.Builder mybulider=new AlertDialog.Builder(Report.this);
						mybulider.setCancelable(false);
						mybulider.setTitle("Report Alerts!");
						mybulider.setMessage("There are no any reports available with this Mobile Number.");
						mybulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								Report.this.finish();

							}
						});
						mybulider.create().show();
					}

					Log.i("zzzzz", "rr "+listDataHeader.toString());
					Log.i("xxxxx", "rr "+listDataname.toString());
					Log.i("xxxxx1", "rr "+listDataage.toString());
					Log.i("xxxxx2", "rr "+listDatagender.toString());

					Log.i("xxxxx2", "vns "+listDatadate.toString());
					// Second pass flattens the groups: each lab's section row, then every test
					// object with that LabID in server order. For tests 1, 2, 3 with LabIDs A, B,
					// A the rows are header A, test 1, test 3, header B, test 2.
					for(int j=0;j<listDataHeader.size();j++)
					{

						Log.i("rrrr", "rr "+listDataHeader.size());

						items.add(new ReportSectionItem(listDataHeader.get(j).toString(),
								listDataname.get(j).toString(),
								listDataage.get(j).toString(),
								listDatagender.get(j).toString(),
								listDatadate.get(j).toString()));
						Log.i("bbbb", "rr "+listDataname.get(j));


						for(int i=0;i<testArray.length();i++){
							JSONObject c=testArray.getJSONObject(i);
							if(c.getString("LabID").equals(listDataHeader.get(j))){
								items.add(new ReportItem (c.getString(TAG_REPORT_TILTE),
										c.getString(TAG_REPORT_READY),
										c.getString(TAG_LABID),
										c.getString(TAG_TESTID)
										));
							}
						}

					}


					Log.i("rrrr", listDataname.toString());
					// The adapter gets this same list object, so the positions onItemClick
					// receives index the same rows in items.
					ReportAdapter adapter=new ReportAdapter(Report.this, items);
					listview.setAdapter(adapter);
					listview.setOnItemClickListener(Report.this);

				}catch(Exception e){ 
					e.printStackTrace();
					Toast.makeText(Report.this,"The reports could not be read",Toast.LENGTH_LONG).show();
				}

			}
		},
		new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error) {
				// Dismisses the same progress dialog and shows the request's error message; any
				// adapter from an earlier load stays on screen.
				pDialog.dismiss();
				Toast.makeText(Report.this,error.getMessage(),Toast.LENGTH_LONG).show();
			}
		});

		requestQueue.add(stringRequest);

	}

	/**
	 * Puts the tapped row's lab ID in the "labid" extra, which ReportProfile reads to ask for that
	 * lab's results.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

		ReportItem item=(ReportItem) items.get(position);
		Intent initnew=new Intent(this,ReportProfile.class);
		initnew.putExtra("labid", item.labid);
		startActivity(initnew);

	}		

}
