/*
 * Shows a full-screen splash for two seconds, then opens registration when no user name is stored
 * in the "Detail" preferences, or the main screen otherwise, finishing itself either way. It also
 * declares a background task that downloads the investigation list, replaces the stored
 * investigation tests in LabDatabase with the downloaded entries and collects their names in
 * order.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.model.InvestigationTestsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends Activity {

	JSONArray jsonarray = null;
    private static final String TAG_TYPEID = "typeid";
	InvestigationTestsModel investigavionTest;

	private static final String TAG_ITEM = "Item";

	List<String> testsArraylist;

	ArrayList<InvestigationTestsModel> arraylistaddtest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// The runnable is posted to this thread's Handler and runs once, 2000 ms after onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				/* Open registration if no user is stored, otherwise the main screen. */

				SharedPreferences sh = getSharedPreferences("Detail", MODE_APPEND);

				// A missing "Uname" key returns the null default, which is what selects
				// registration.
				String users = sh.getString("Uname", null);
				
				if(users == null)
				{
					Intent it = new Intent(splash.this, Register.class);
					startActivity(it);
					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					splash.this.finish();
					
				}
				else
				{
					Intent init = new Intent(splash.this, MainActivity.class);
					startActivity(init);
					splash.this.finish();
				}

			}
		}, 2000);

	}

	private class autoCompleteTestJsonParsor extends AsyncTask<Void, Void, Void> {

		// Creating service handler class instance
		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String url = IPAddressForProApp.IpAddress + "/proapp/json.aspx?cmd=investigation";

			// The result is a JSON string or null; null skips parsing and only logs an error.
			String jsonStr = sh.makeServiceCall(url, 1);

			LabDatabase entry = new LabDatabase(splash.this);
			entry.open();
			// Stored tests are deleted before the response is checked, so a null or unparsable
			// response leaves the table empty.
			entry.deleteInvestigationTests();
			entry.close();
			arraylistaddtest = new ArrayList<InvestigationTestsModel>();
			arraylistaddtest.clear();
			if (jsonStr != null) {
				try {
					// Expects a top-level array such as [{"typeid":"5","Item":"CBC"}], stored as
					// key "5" and value "CBC".
					jsonarray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject c = jsonarray.getJSONObject(i);
						investigavionTest = new InvestigationTestsModel();

						investigavionTest.setKey(c.getString(TAG_TYPEID));

						investigavionTest.setValue(c.getString(TAG_ITEM));
				
						
						entry = new LabDatabase(splash.this);
						entry.open();
						entry.putInvestigationTests(investigavionTest);
						entry.close();
						arraylistaddtest.add(investigavionTest);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground and copies the test names in download
			// order; it depends on doInBackground having created arraylistaddtest.
			testsArraylist = new ArrayList<String>();
			testsArraylist.clear();
			for (int i = 0; i < arraylistaddtest.size(); i++) {
				String values = arraylistaddtest.get(i).getValue().toString();
				testsArraylist.add(values);
			}
		}

	}

}
