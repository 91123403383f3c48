/*
 * Downloads the names of the tests in one package and lists them. onCreate passes the package key
 * from the intent to a background task, which builds the request URL, parses the JSON array and
 * adds one model per element to arraylistpackage. onPostExecute then runs on the main thread,
 * copies each test name into a string list and sets that list as the adapter.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.model.PackageListModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists the tests of the package whose key comes as extra "itemid".
 */
public class PackageItem extends Activity {

	/**
	 * Key read from each JSON object to get the test name.
	 */
	private static final String NAME = "NAME";
	ListView listView;
	/**
	 * Filled by doInBackground and read by onPostExecute; the task runs onPostExecute after
	 * doInBackground returns, so the read follows every add.
	 */
	ArrayList<PackageListModel> arraylistpackage = new ArrayList<PackageListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_item);
		listView = findViewById(R.id.package_list);
		new packageDataJsonParsor().execute(getIntent().getStringExtra("itemid"));
	}

	private class packageDataJsonParsor extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... itemid) {
			String url = IPAddressForProApp.IpAddress + "proapp/json.aspx?cmd=packagedata&pacid=" + itemid[0];
			String jsonStr = new ServiceHandler().makeServiceCall(url, 1);
			// A null response leaves the list empty; onPostExecute still runs and sets an adapter
			// with no rows.
			if (jsonStr == null) {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
				return null;
			}
			// A parse failure keeps the entries added before it: if element 3 is bad, rows 0 to 2
			// are still shown.
			try {
				JSONArray jsonarray = new JSONArray(jsonStr);
				for (int i = 0; i < jsonarray.length(); i++) {
					PackageListModel packageList = new PackageListModel();
					packageList.setTestName(jsonarray.getJSONObject(i).getString(NAME));
					arraylistpackage.add(packageList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ArrayList<String> names = new ArrayList<String>();
			for (int i = 0; i < arraylistpackage.size(); i++) {
				names.add(arraylistpackage.get(i).getTestName());
			}
			listView.setAdapter(new ArrayAdapter<String>(PackageItem.this, R.layout.spinner_item, names));
		}
	}
}
