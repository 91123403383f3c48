/*
 * Lists lab services with a prefix search over their test names. On create, if a network is up and
 * the stored preference flag is set, a background task downloads the services JSON, replaces the
 * stored service rows in LabDatabase, shows them and clears the flag; otherwise the rows already
 * stored are shown. On the first text change the stored rows are read once into alldata1, and each
 * change filters that cached list and rebuilds the list adapter.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.adapter.SearchServiceAdapter;
import com.norleno.lisapp.model.SearchServiceModel;
import com.norleno.lisapp.preference.MakeAppointPreference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchService extends Activity {
	ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();

	private static final String TAG_SERVICES = "services";

	private static final String TAG_DEPARTMENT = "Department";

	private static final String TAG_TEST = "Test";

	ListView list;
	EditText inputSearch;

	boolean bool = true;
	ListAdapter adapter;
	SearchServiceAdapter s1;
	MakeAppointPreference pref;
	ArrayList<SearchServiceModel> searchResults;

	LabDatabase entry;
	ArrayList<SearchServiceModel> alldata;

	SearchServiceModel searchModel;
	Context mContext = this;
	JSONArray services = null;
	Button home;
	/**
	 * Stays true until the first text change reads the stored services, so the database is read
	 * once per activity instance and rows stored later in the same session are not searched.
	 */
	boolean check = true;
	ArrayList<SearchServiceModel> alldata1;
	ArrayList<SearchServiceModel> searchservicearraylist;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_service);

		// Keeps the keyboard hidden when the screen opens, until the search box is touched.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		home = findViewById(R.id.btn_services_home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		pref = new MakeAppointPreference(mContext);
		oslist = new ArrayList<HashMap<String, String>>();

		inputSearch = findViewById(R.id.Searchinput);
		list = findViewById(R.id.serch_list);
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// When user changed the Text; load the stored services once
				if(check){
					LabDatabase getInfo=new LabDatabase(SearchService.this);
					getInfo.open();
					alldata1=getInfo.getServiceData();
				
					getInfo.close();
					check=false;
				}
				// Every change rebuilds the result list from the full cache rather than narrowing
				// the previous results, so deleting characters widens the match again.
				String searchString = inputSearch.getText().toString();
				
				searchResults = new ArrayList<SearchServiceModel>();
				searchResults.clear();
				

				for (int i = 0; i < alldata1.size(); i++) {
					
					String test=alldata1.get(i).getTest().toString();
					// Case-insensitive prefix match on the test name: "Blood Sugar" matches "bl"
					// or "BLOOD" but not "sugar"; an empty box matches every row, since every
					// string starts with "".
					if(test.toLowerCase().startsWith(searchString.toLowerCase()))
					{
						searchResults.add(alldata1.get(i));
					}
				}

				// A new adapter is set on each keystroke instead of updating the old one.
				SearchServiceAdapter adapter = new SearchServiceAdapter(
						SearchService.this, searchResults);
				list.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// fetch the services from the server on first run, otherwise show the stored list
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Both conditions must hold to download; offline, or once the flag has been cleared after
		// a successful download, the stored rows are shown instead.
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& pref.getSearchRunOneTime1() == true) {

			new JSONParse().execute();

		} else {
			showlist();
		}

	}

	/**
	 * Closes this activity and returns to the screen below it.
	 */
	public void cancel() {
		finish();
	}

	/**
	 * Shows every stored service row without filtering; used when no download is made.
	 */
	private void showlist() {
		LabDatabase getInfo=new LabDatabase(this);
		getInfo.open();
		alldata=getInfo.getServiceData();
		
		getInfo.close();
		SearchServiceAdapter adapter = new SearchServiceAdapter(
				SearchService.this, alldata);
		list.setAdapter(adapter);

	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class JSONParse extends AsyncTask<Void, String, String> {

		/**
		 * Shown before the request and dismissed first in onPostExecute; it is not cancelable, so
		 * the screen stays blocked until the task finishes.
		 */
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog

			pDialog = new ProgressDialog(SearchService.this);
			pDialog.setMessage("Getting Data ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(Void... params) {
			// Creating service handler class instance
			HttpHandler sh = new HttpHandler();
			// The request goes to the configured server prefix with the services command.
			String url = IPAddressForProApp.IpAddress + "/PROApp/Json.aspx?cmd=services";
			// Making a request to url and getting response
			return sh.makeServiceCall(url);
		}

		@Override
		protected void onPostExecute(String result) {

			// Dismissed before parsing so the dialog closes even when parsing throws below.
			if (pDialog.isShowing())
				pDialog.dismiss();
			try {

				// Stored services are deleted before the response is parsed, so a response that
				// fails to parse leaves no stored rows until a later successful download.
				entry = new LabDatabase(SearchService.this);
				entry.open();
				entry.deleteService();
				entry.close();

				// Expects an object such as
				// {"services":[{"Department":"Haematology","Test":"CBC"}]}; each array element
				// becomes one model with those two fields.
				JSONObject jsonObj = new JSONObject(result);

				// Getting JSON Array node
				services = jsonObj.getJSONArray(TAG_SERVICES);

				searchservicearraylist = new ArrayList<SearchServiceModel>();

				// store every service and collect it for the list
				for (int i = 0; i < services.length(); i++) {
					JSONObject c = services.getJSONObject(i);

					searchModel = new SearchServiceModel();

					searchModel.setDepartment(c.getString(TAG_DEPARTMENT));

					searchModel.setTest(c.getString(TAG_TEST));

					// Each row opens and closes its own database connection around a single
					// insert.
					entry = new LabDatabase(SearchService.this);
					entry.open();
					entry.putValuesService(searchModel);
					entry.close();

					searchservicearraylist.add(searchModel);
				}

				SearchServiceAdapter adapter = new SearchServiceAdapter(
						SearchService.this, searchservicearraylist);
				list.setAdapter(adapter);

				// Cleared only after every row is stored and shown; any exception above skips it,
				// so the next launch with a network tries the download again.
				pref.setSearchRunOneTime1(false);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {

					}

				});

			} catch (Exception e) {
				// Any failure in deleting, parsing or storing ends here, leaving the list showing
				// whatever was set before and telling the user with a toast.
				e.printStackTrace();
				Toast.makeText(SearchService.this, "The services could not be loaded", Toast.LENGTH_LONG).show();
			}

		}

	}

}
