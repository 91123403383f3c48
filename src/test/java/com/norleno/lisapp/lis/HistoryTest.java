/*
 * Checks the appointment history screen and its detail screen against the Lab test server. Setup
 * registers the user and books two appointments directly through WebService, the first with a test
 * and a package, the second with one test. The main test lists both, opens the first in detail,
 * goes home, then deletes the second and confirms that the server and a new history screen each
 * hold one.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.norleno.lisapp.Services.WebService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Rule
	public Lab lab = new Lab();

	@Before
	public void bookTwo() throws Exception {
		Lab.register(RuntimeEnvironment.getApplication(), Lab.MOBILE);
		// Both bookings use Lab.MOBILE, the number the history lookups below query by.
		assertTrue(WebService.bookAppointment("Mrs.", "Asha Verma", "1992-08-15", "12 Park Lane", "Female", Lab.MOBILE, "", "Delhi",
				"2027-01-20 10:30", "T1,P1,", ",,", "", "1"));
		assertTrue(WebService.bookAppointment("Mrs.", "Asha Verma", "1992-08-15", "12 Park Lane", "Female", Lab.MOBILE, "", "Delhi",
				"2027-01-21 09:00", "T2,", ",,", "", "1"));
	}

	private AppointHistory openHistory() throws Exception {
		AppointHistory history = Robolectric.buildActivity(AppointHistory.class).setup().get();
		// The list is filled after a background download, so the wait is on its adapter.
		Lab.waitFor(() -> history.list.getAdapter() != null);
		return history;
	}

	@Test
	public void historyListsShowsAndDeletesAppointments() throws Exception {
		AppointHistory history = openHistory();
		assertEquals(2, history.list.getAdapter().getCount());
		View row = history.list.getAdapter().getView(0, null, history.list);
		assertEquals("Asha Verma", ((TextView) row.findViewById(R.id.txtHistoryName)).getText().toString());
		// Row 0 must be the 20 January booking, still Pending.
		assertEquals("Appointment: 2027-01-20 10:30", ((TextView) row.findViewById(R.id.txtHistoryAppDate)).getText().toString());
		assertEquals("Pending", ((TextView) row.findViewById(R.id.txtHistoryStatus)).getText().toString());

		history.list.performItemClick(row, 0, 0);
		// Tapping row 0 must start DetailsAppointment; its intent is replayed to build that
		// screen, which also loads in the background.
		Intent detailIntent = shadowOf(history).getNextStartedActivity();
		DetailsAppointment details = Robolectric.buildActivity(DetailsAppointment.class, detailIntent).setup().get();
		Lab.waitFor(() -> details.username.getText().length() > 0);
		assertEquals("2027-01-20 10:30", details.userdtentry.getText().toString());
		assertEquals("Pending", details.userstatus.getText().toString());
		assertEquals("* CBC\n", details.userbookedtest.getText().toString());
		assertEquals("Basic Health Check\n", details.userbookedpackage.getText().toString());
		// Home must start the main menu and finish the details screen.
		details.home.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(details.isFinishing());

		// Deleting row 1 shrinks the list at once, while the server is polled until its history
		// holds one entry, and a new history screen must then show one.
		history.list.getAdapter().getView(1, null, history.list).findViewById(R.id.btnHistoryDelete).performClick();
		assertEquals(1, history.list.getAdapter().getCount());
		Lab.waitFor(() -> new JSONObject(new HttpHandler().makeServiceCall(lab.server.url() + "PROApp/Json.aspx?cmd=app_history&q="
				+ Lab.MOBILE)).getJSONArray("app_history").length() == 1);
		assertEquals(1, openHistory().list.getAdapter().getCount());
	}

	@Test
	public void offlineHistoryShowsTheAlert() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the history screen must show the connect alert as soon as it
		// opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(AppointHistory.class).setup();
		assertEquals("Please connect to Internet!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
