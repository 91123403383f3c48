package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opens a WhatsApp chat with the lab's number, the one PhoneCall dials, and closes.
 */
public class SendtoWhatsapp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + "5550100123"));
		intent.setPackage("com.whatsapp");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
