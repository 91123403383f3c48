package com.norleno.lisapp.lis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import stub.LabServer;

/** Test helpers: the stand-in server on a free port for each test, a registered user, and waiting for background work. */
class Lab extends ExternalResource {
	static final String MOBILE = "9876543210";
	LabServer server;

	@Override
	protected void before() throws Exception {
		server = new LabServer(0);
		IPAddressForProApp.IpAddress = server.url();
		IPAddressForProApp.SmsGateway = server.url();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** What Register stores. */
	static void register(Context context, String mobile) {
		LabDatabase entry = new LabDatabase(context);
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
