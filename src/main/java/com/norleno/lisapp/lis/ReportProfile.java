/*
 * Shows the results for one lab ID, grouped by profile. The lab ID arrives from Report as the
 * "labid" extra. onCreate checks for an active network and either starts JSONParse or shows an
 * alert whose OK closes the screen. JSONParse fetches the labreport2 JSON in the background
 * through JSONParser. On the main thread it then builds a flat list with one SectionItem per
 * distinct profile, each followed by that profile's EntryItem rows, and hands the list to
 * EntryAdapter.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProfile extends Activity implements AdapterView.OnItemClickListener  {

	ArrayList<Item> items;
	List<String> listDataHeader;
	ListView listview = null;
	JSONArray reportArray=null;

	private static final String TAG_REPORT = "Report";
	private static final String TAG_PROFILE= "Profile";
	private static final String TAG_TEST="Test";
	private static final String TAG_UNIT = "Unit";
	private static final String TAG_TESTVALUE = "TestValue";
	private static final String TAG_ABNORMAL = "Abnormal";
	private static final String TAG_LOWRANGE = "LowRange";
	private static final String TAG_HIGHRANGE = "HighRange";
	private static final String TAG_ISNUMERIC="isNumeric";
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_labid);
		listview=findViewById(R.id.report_list);

		ConnectivityManager cm =
				(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		{
			new JSONParse().execute();
		}else
		{
			alretdialog();
		}

	}

	/**
	 * OK finishes the activity. The network check runs only once, in onCreate, so connecting later
	 * does not load anything on this screen.
	 */
	private void alretdialog() {

		AlertDialog.Builder mybulider=new AlertDialog.Builder(this);
		mybulider.setTitle("Alert Message");
		mybulider.setMessage("Please connect to Internet!!!");
		mybulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				finish();

			}
		});
		mybulider.create().show();
	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ReportProfile.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			// Cancelable, so the user can dismiss the dialog while the task runs; onPostExecute
			// still fills the list when the reply arrives.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args)
		{
			JSONParser jParser = new JSONParser();

			// Reads the extra that Report.onItemClick set; it becomes the q parameter of the
			// labreport2 query.
			String labid=getIntent().getStringExtra("labid");
			String url=IPAddressForProApp.IpAddress+"/ITDOSELIS/Design/PROApp/Json.aspx?cmd=labreport2&q="+labid;

			Log.d("URL", url);
			// Getting JSON from URL
			return jParser.getJSONFromUrl(url);
		}

		@Override
		protected void onPostExecute(JSONObject json)
		{
			pDialog.dismiss();
			// A missing Report array or field throws JSONException, which the catch only prints,
			// so the list on screen stays as it was.
			try {
				// Getting the array of report rows
				reportArray = json.getJSONArray(TAG_REPORT);
				listDataHeader = new ArrayList<String>();
				items=new ArrayList<Item>();

				// First pass collects distinct profile names in the order they first appear.
				for(int i= 0; i < reportArray.length(); i++)
				{
					JSONObject c = reportArray.getJSONObject(i);

					String lab_profile=c.getString(TAG_PROFILE);
					if (!listDataHeader.contains(lab_profile)) {    
						listDataHeader.add(lab_profile);
					}

				}   
				// Second pass: for rows 1, 2, 3 with profiles Blood, Urine, Blood the list becomes
				// the Blood header, rows 1 and 3, the Urine header, row 2; each EntryItem gets its
				// seven strings in the order the keys are listed.
				for(int i=0;i<listDataHeader.size();i++)
				{
					items.add(new SectionItem(listDataHeader.get(i).toString()));
					for(int j=0;j<reportArray.length();j++)

					{
						JSONObject c=reportArray.getJSONObject(j);


						if(c.getString(TAG_PROFILE).equals(listDataHeader.get(i)))
						{
							items.add(new EntryItem(c.getString(TAG_TEST),
									                 c.getString(TAG_TESTVALUE),
									                c.getString(TAG_ABNORMAL),
									                c.getString(TAG_LOWRANGE),
									                 c.getString(TAG_HIGHRANGE),
									                 c.getString(TAG_UNIT),
									                 c.getString(TAG_ISNUMERIC)));
						}

					}

				}

				EntryAdapter adapter=new EntryAdapter(ReportProfile.this, items);
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(ReportProfile.this);

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * Taps on rows have no effect on this screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

		
	}

}
