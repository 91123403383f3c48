/*
 * Shows a list of packages handed over by the calling screen and opens PackageItem for the tapped
 * one. The list comes from the intent extra "packagee", is displayed through SearchPAckageAdapter,
 * and a tap sends that package's key to PackageItem under "itemid".
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.adapter.SearchPAckageAdapter;
import com.norleno.lisapp.model.InvestigationPackageModel;
import com.norleno.lisapp.model.PackageListModel;
import com.norleno.lisapp.preference.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ViewDetailPackage extends Activity {

	JSONArray jsonarray = null;
	ArrayList<HashMap<String, String>> jsonlist = new ArrayList<HashMap<String, String>>();

	// JSON Node names
	private static final String TAG_PTYPEID = "typeid";

	private static final String TAG_PITEM = "Item";

	private static final String NAME = "NAME";
	private ProgressDialog pDialog;
	
	String packagename, url;

	private Context context;
	AutoCompleteTextView autoCompleteTextView;

	Preferences pref;
	AutoCompleteTextView autoCompleteTextView2;

	List<String> packageArraylistitemid;
	List<String> packageArraylist;

	PackageListModel packageList;
	ListView listView;

	ArrayList<PackageListModel> arraylistpackage;
	ArrayList<InvestigationPackageModel> filelist;
	
	String keys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewdetailpackage);
		listView=findViewById(R.id.listView);
		// The caller must put an ArrayList of InvestigationPackageModel under "packagee"; without
		// it filelist is null and the size() call on the next line throws a NullPointerException.
		filelist = (ArrayList) getIntent().getSerializableExtra("packagee");
		int size = filelist.size();
	
			// The adapter is built from filelist itself, so a tapped position indexes the same
			// entry in filelist.
			SearchPAckageAdapter adapter = new SearchPAckageAdapter(ViewDetailPackage.this, filelist);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					keys=filelist.get(position).getKey().toString();
					url=IPAddressForProApp.IpAddress+"proapp/json.aspx?cmd=packagedata&pacid="+keys;
					System.out.print("package detail url is:"+url);
					// PackageItem gets only the key through the "itemid" extra, not the URL built
					// above.
					Intent intent=new Intent(ViewDetailPackage.this,PackageItem.class);
					intent.putExtra("itemid",keys);
					startActivity(intent);
				}
			});
		
	}

	}
