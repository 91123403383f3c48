/*
 * Calls the HTTP helpers and WebService.bookAppointment directly against the LabServer the Lab
 * rule starts. It checks that they reach the server whatever the path's case or doubled slashes,
 * and that error replies come back as null or false.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.Services.WebService;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerHelpersTest {
	@Rule
	public Lab lab = new Lab();

	@Test
	public void helpersReachTheServerWhateverThePathsCase() throws Exception {
		// IpAddress ends with a slash, so appending "/PROApp" sends a doubled slash; the second
		// call uses a lower-case path.
		String server = IPAddressForProApp.IpAddress;
		assertEquals("Main Lab, Sector 16", new JSONParser().getJSONFromUrl(server + "/PROApp/Json.aspx?cmd=centre")
				.getJSONArray("Centre").getJSONObject(0).getString("Centre"));
		JSONArray tests = new JSONArray(new ServiceHandler().makeServiceCall(server + "/proapp/json.aspx?cmd=investigation", 1));
		assertEquals("CBC@250", tests.getJSONObject(0).getString("Item"));
		assertEquals("T1", tests.getJSONObject(0).getString("typeid"));
	}

	@Test
	public void errorsGiveNullAndBookNothing() throws Exception {
		String server = IPAddressForProApp.IpAddress;
		assertNull(new HttpHandler().makeServiceCall(server + "PROApp/Json.aspx?cmd=nothing"));
		assertNull(new ServiceHandler().makeServiceCall(server + "PROApp/Json.aspx?cmd=app_history", 1));
		// This command answers with a JSON array, so getJSONFromUrl, which needs an object, must
		// give null.
		assertNull(new JSONParser().getJSONFromUrl(server + "PROApp/Json.aspx?cmd=investigation"));
		// An empty name makes the server refuse the booking; the history lookup below proves
		// nothing was kept for that mobile.
		assertFalse(WebService.bookAppointment("Mr.", "", "1990-03-02", "", "Male", "9811122233", "", "Delhi", "2027-01-20 10:30", "", ",,", "", "1"));
		assertEquals(0, new JSONParser().getJSONFromUrl(server + "PROApp/Json.aspx?cmd=app_history&q=9811122233")
				.getJSONArray("app_history").length());
		// Once the server is stopped even a complete booking must report false.
		lab.server.stop();
		assertFalse(WebService.bookAppointment("Mr.", "Ravi", "1990-03-02", "", "Male", "9811122233", "", "Delhi", "2027-01-20 10:30", "", ",,", "", "1"));
	}
}
