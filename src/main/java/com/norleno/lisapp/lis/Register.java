package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * First-run registration. The details go into LabDatabase and the name, as "Uname" in the "Detail"
 * preferences, tells splash that the user is registered.
 */
public class Register extends Activity {
	EditText etname, etdob, etmobile, etaddress, etemail;
	Spinner spinnerForLocation;
	Button save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		etname = findViewById(R.id.et_register_name);
		etdob = findViewById(R.id.et_register_dob);
		etmobile = findViewById(R.id.et_register_mobile);
		etaddress = findViewById(R.id.et_register_address);
		etemail = findViewById(R.id.et_register_email);
		spinnerForLocation = findViewById(R.id.spinner_register_location);
		spinnerForLocation.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_for_states, new String[] { "Haryana", "Delhi" }));
		save = findViewById(R.id.btn_register_save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Stores the details in the order LabDatabase.getData gives them back, then opens the main menu.
	 * An empty name or mobile stores nothing.
	 */
	public void save() {
		String name = etname.getText().toString().trim();
		String mobile = etmobile.getText().toString().trim();
		if (name.length() == 0 || mobile.length() == 0) {
			Toast.makeText(this, "Please enter your name and mobile no.", Toast.LENGTH_SHORT).show();
			return;
		}
		LabDatabase entry = new LabDatabase(this);
		entry.open();
		entry.putValues(name, etdob.getText().toString().trim(), mobile, etaddress.getText().toString().trim(),
				spinnerForLocation.getSelectedItem().toString(), etemail.getText().toString().trim());
		entry.close();
		getSharedPreferences("Detail", MODE_PRIVATE).edit().putString("Uname", name).commit();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
