/*
 * Shows the help layout; its single home button only finishes this activity, returning to
 * whichever screen launched it rather than starting a new one.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {
	Button home;

protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.help_activity);
	home = findViewById(R.id.btn_help_home);
	home.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			cancel();
		}
	});
}

public void cancel() {
	finish();
}



}
