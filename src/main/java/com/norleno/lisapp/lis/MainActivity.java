/*
 * Shows the main menu and maps each of its eight buttons to the screen it opens. onCreate makes
 * this activity the click listener of every button, so onClick alone picks the target class by
 * view id. Only the appointment screen gets an extra: the registered mobile number, read from
 * LabDatabase just before that screen starts.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * The main menu: one button for each screen.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.btn_main_appointment).setOnClickListener(this);
		findViewById(R.id.btn_main_history).setOnClickListener(this);
		findViewById(R.id.btn_main_report).setOnClickListener(this);
		findViewById(R.id.btn_main_services).setOnClickListener(this);
		findViewById(R.id.btn_main_centres).setOnClickListener(this);
		findViewById(R.id.btn_main_about).setOnClickListener(this);
		findViewById(R.id.btn_main_help).setOnClickListener(this);
		findViewById(R.id.btn_main_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.btn_main_appointment:
			screen = Makeappointment.class;
			break;
		case R.id.btn_main_history:
			screen = AppointHistory.class;
			break;
		case R.id.btn_main_report:
			screen = Report.class;
			break;
		case R.id.btn_main_services:
			screen = SearchService.class;
			break;
		case R.id.btn_main_centres:
			screen = CentreActivity.class;
			break;
		case R.id.btn_main_about:
			screen = AboutUs.class;
			break;
		case R.id.btn_main_help:
			screen = Help.class;
			break;
		case R.id.btn_main_call:
			screen = PhoneCall.class;
			break;
		}
		// The intent is built before the appointment check so the mobile extra can be added to the
		// same intent.
		Intent intent = new Intent(this, screen);
		if (screen == Makeappointment.class) {
			// the mobile is the third stored value
			LabDatabase getInfo = new LabDatabase(this);
			// open must come before getData, and close follows at once, so the database stays open
			// only for this one read.
			getInfo.open();
			List<String> alldata = getInfo.getData();
			getInfo.close();
			intent.putExtra("mobile", alldata.get(2));
		}
		startActivity(intent);
	}
}
