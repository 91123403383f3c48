package com.norleno.lisapp.lis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.util.concurrent.Callable;

import stub.LabServer;

/** Test helpers: the stand-in server on a free port, a registered user, and waiting for background work. */
class Lab {
	static final String MOBILE = "9876543210";

	static LabServer start() throws Exception {
		LabServer server = new LabServer(0);
		IPAddressForProApp.IpAddress = server.url();
		IPAddressForProApp.SmsGateway = server.url();
		return server;
	}

	/** What Register stores. */
	static void register(Context context, String mobile) {
		HotNess entry = new HotNess(context);
		entry.open();
		entry.putValues("Asha Verma", "15-08-1992", mobile, "12 Park Lane", "Delhi", "asha@example.com");
		entry.close();
		context.getSharedPreferences("Detail", Context.MODE_PRIVATE).edit().putString("Uname", "Asha Verma").commit();
	}

	/** Runs the main looper until the condition holds: AsyncTask and Volley post their results there. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
