/*
 * Shows the details of one appointment whose id arrives in the launching intent's "id" extra.
 * onCreate binds the views, starts a background task that requests the history detail JSON for
 * that id, and wires the home and back buttons. The task fills the activity's fields off the UI
 * thread, then onPostExecute copies them into the text views. Those fields are therefore shared
 * between the two phases and are read only after the request finishes. Tests and packages are
 * collected as comma-joined strings and shown one per line.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailsAppointment extends Activity {
    Button home;
    Button back;
    TextView username;
    TextView userdtentry;
    TextView userappdate;
    TextView userstatus;
    TextView userbookedtest;
    TextView userbookedpackage;

    String Id;
    JSONArray jsonArray = null;
    ArrayList<AllTest> list = new ArrayList<AllTest>();
    String name;
    String apponidate;
    String bookdate;
    String packages;
    String test;
    String status;
    AllTest allTest;
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * The background task appends to these accumulators with a trailing comma per row; for
     * example, two Test rows "CBC" and "LFT" give "CBC,LFT,".
     */
    String alltest = "";
    String allpackage = "";

    private static final String TAG_APPDATE = "App_Date";
    private static final String TAG_DTENTERY = "dtEntry";
    private static final String TAG_NAME = "NAME";
    private static final String TAG_TYPE = "TYPE";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_BOOKEDTEST = "testname";
    /**
     * Used both as the cmd query value and as the key of the array read from the response.
     */
    private static final String app_historydetail = "app_historydetail";
    private static final String TAG_Appoint_His_Delete_Status = "status";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_appointhistory);
        home = findViewById(R.id.btn_home);
        back = findViewById(R.id.btn_back);
        username = findViewById(R.id.deatils_history_name);
        userdtentry = findViewById(R.id.deatils_history_dtentry);
        userappdate = findViewById(R.id.deatils_history_appdate);
        userstatus = findViewById(R.id.deatils_history_status);
        userbookedtest = findViewById(R.id.bookedtest);
        userbookedpackage = findViewById(R.id.bookedpackages);
        Intent in = getIntent();
        Id = in.getStringExtra("id");
        // Runs once per activity creation; results reach the views only in onPostExecute, so the
        // text views stay empty until the response is parsed.
        new appointmantdetailsJsonParsor().execute();


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens MainActivity and finishes this screen so it does not remain behind the new
                // one.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    public void cancel() {
        finish();
    }

    private class appointmantdetailsJsonParsor extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            String url = IPAddressForProApp.IpAddress + "PROApp/Json.aspx?cmd=" + app_historydetail + "&q=" + Id;
            String jsonStr = sh.makeServiceCall(url, 1);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    jsonArray = jsonObj.getJSONArray(app_historydetail);

                    // Each row describes one booked item; name, dates and status are overwritten
                    // on every iteration, so the values shown are those of the last row.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.getJSONObject(i);

                        name = c.getString(TAG_NAME);
                        bookdate = c.getString(TAG_APPDATE);
                        apponidate = c.getString(TAG_DTENTERY);
                        status = c.getString(TAG_STATUS);


                        // TYPE decides which accumulator receives the testname value; rows with
                        // any other type add nothing to either list.
                        if (c.getString(TAG_TYPE).equals("Test")) {
                            test = c.getString(TAG_BOOKEDTEST);
                            alltest = alltest + test + ",";
                        }
                        if (c.getString(TAG_TYPE).equals("Package")) {
                            packages = c.getString(TAG_BOOKEDTEST);
                            allpackage = allpackage + packages + ",";
                        }

                    }
                    System.out.print("all trest are" + alltest);
                } catch (Exception e) {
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
            username.setText(name);
            userdtentry.setText(bookdate);
            userappdate.setText(apponidate);
            userstatus.setText(status);
            // split drops trailing empty strings, so "CBC,LFT," yields two entries; an empty
            // accumulator yields one empty string, giving a single "* " line.
            List<String> myList = new ArrayList<String>(Arrays.asList(alltest.split(",")));
            for (int i = 0; i < myList.size(); i++) {
                userbookedtest.append("* " + myList.get(i));
                userbookedtest.append("\n");
            }

            // Packages are listed the same way, but without the bullet prefix.
            List<String> list2 = new ArrayList<String>(Arrays.asList(allpackage.split(",")));
            for (int i = 0; i < list2.size(); i++) {
                userbookedpackage.append(list2.get(i));
                userbookedpackage.append("\n");
            }

        }
    }

    private class AllTest implements CharSequence {
        String item_name;

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        @Override
        public int length() {
            return 0;
        }

        @Override
        public char charAt(int index) {
            return 0;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return null;
        }
    }
}
