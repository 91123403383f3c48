/*
 * Drives the appointment screen end to end under Robolectric against the test server that the Lab
 * rule provides. Each test starts from a registered user and an opened form whose centre list,
 * both search boxes and centre id have loaded. Helpers pick tests and packages by typing into the
 * search boxes, attach camera photos, set a future date and time through the real pickers, and
 * press done. Results are checked on the screen's fields, toasts and dialogs, on the messages the
 * server receives, and on the bookings it keeps, read back through its history endpoints.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.norleno.lisapp.preference.Preferences;

import java.io.File;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
	/**
	 * Declared as a rule so it wraps each test; its server field supplies the URL, the received
	 * messages and stop.
	 */
	@Rule
	public Lab lab = new Lab();
	private Makeappointment act;

	@Before
	public void registerAndOpenTheForm() throws Exception {
		// Registration has to come first, because the first test expects the form to be filled
		// with these registered details.
		Lab.register(RuntimeEnvironment.getApplication(), Lab.MOBILE);
		openTheForm();
	}

	private void openTheForm() throws Exception {
		act = Robolectric.buildActivity(Makeappointment.class,
				new Intent(RuntimeEnvironment.getApplication(), Makeappointment.class).putExtra("mobile", Lab.MOBILE)).setup().get();
		// The form loads its lists in the background, so the test waits until all four are set
		// before it touches them.
		Lab.waitFor(() -> act.selectcentre.getAdapter() != null && act.autoCompleteTextView.getAdapter() != null
				&& act.autoCompleteTextView1.getAdapter() != null && act.centreid != null);
	}

	/**
	 * Typing the prefix must narrow the suggestions to exactly one, the expected item; the item
	 * text is then set and the click listener is called for position 0, as a tap on that
	 * suggestion would.
	 */
	private void pick(android.widget.AutoCompleteTextView search, String typed, String item) throws Exception {
		search.setText(typed);
		Lab.waitFor(() -> search.getAdapter().getCount() == 1);
		assertEquals(item, search.getAdapter().getItem(0));
		search.setText(item);
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
	}

	/**
	 * Pressing capture must start the camera intent; the test then returns a 64 by 48 bitmap in
	 * the data extra as the camera's result.
	 */
	private void capture() {
		act.findViewById(R.id.btn_appointcapture).performClick();
		IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * True while any shown ProgressDialog is still on screen; dismissed ones are skipped.
	 */
	private static boolean waitDialogShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Thirty days ahead keeps the date in the future on any run day, and 10:30 falls inside the
	 * allowed hours; the main looper is idled after each OK so the picker callbacks run before the
	 * next step.
	 */
	private void chooseFutureDateAndTime() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 30);
		act.findViewById(R.id.btnsetdate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		act.findViewById(R.id.btnsettime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(10, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appointmentIsBookedWithItsTestsAndTextedToTheLab() throws Exception {
		assertEquals("Asha Verma", act.etname.getText().toString());
		assertEquals("asha@example.com", act.etemail.getText().toString());
		assertEquals("12 Park Lane", act.etaddress.getText().toString());
		assertEquals("15-08-1992", act.etDob.getText().toString());
		assertEquals(Lab.MOBILE, act.etmobile.getText().toString());
		assertEquals("Delhi", act.edittextForStates.getText().toString());
		assertEquals(2, act.selectcentre.getAdapter().getCount());
		assertEquals("Main Lab, Sector 16", act.selectcentre.getAdapter().getItem(0));

		// Worked totals: 250 + 100 + 900 = 1250; removing ESR at row 1 leaves 250 + 900 = 1150.
		pick(act.autoCompleteTextView, "cb", "CBC@250");
		pick(act.autoCompleteTextView, "ES", "ESR@100");
		pick(act.autoCompleteTextView1, "Basic", "Basic Health Check@900");
		Adapter picked = act.listvw.getAdapter();
		assertEquals(3, picked.getCount());
		assertEquals("Rs1250", act.txtForShowAmount.getText().toString());
		assertEquals("ESR@100", picked.getItem(1));
		picked.getView(1, null, act.listvw).findViewById(R.id.btnRemoveTest).performClick();
		assertEquals(2, act.listvw.getAdapter().getCount());
		assertEquals("Rs1150", act.txtForShowAmount.getText().toString());

		act.findViewById(R.id.button_view).performClick();
		// The started intent is replayed to build ViewDetailPackage, and tapping its first row
		// must open PackageItem with key P1.
		ViewDetailPackage detail = Robolectric.buildActivity(ViewDetailPackage.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertEquals(2, detail.listView.getAdapter().getCount());
		detail.listView.performItemClick(null, 0, 0);
		Intent itemIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals("P1", itemIntent.getStringExtra("itemid"));
		PackageItem item = Robolectric.buildActivity(PackageItem.class, itemIntent).setup().get();
		// PackageItem downloads in the background, so the test waits for its adapter.
		Lab.waitFor(() -> item.listView.getAdapter() != null);
		assertEquals(3, item.listView.getAdapter().getCount());
		assertEquals("Lipid Profile", item.listView.getAdapter().getItem(2));

		capture();
		assertEquals(View.VISIBLE, act.imageView1.getVisibility());
		File photo = new File(act.getFirstImagePath());
		assertTrue(photo.exists());
		// Deleting the first photo must hide its preview and remove its file from disk.
		act.findViewById(R.id.btn1).performClick();
		assertEquals(View.GONE, act.imageView1.getVisibility());
		assertFalse(photo.exists());

		chooseFutureDateAndTime();
		// Done must end in the Confirmation dialog with the wait dialog closed, and the server
		// must get exactly one text naming the user and mobile.
		act.findViewById(R.id.btn_appointdone).performClick();
		Lab.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Confirmation".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertFalse(waitDialogShowing());
		Lab.waitFor(() -> lab.server.messages.size() == 1);
		assertTrue(lab.server.messages.get(0), lab.server.messages.get(0).contains("Asha Verma has booked new Appointment. Please call him on " + Lab.MOBILE));

		JSONArray booked = theOnlyBooking();
		// ESR was removed, so the booking holds CBC and then the package.
		assertEquals(2, booked.length());
		assertEquals("CBC", booked.getJSONObject(0).getString("testname"));
		assertEquals("Package", booked.getJSONObject(1).getString("TYPE"));
	}

	/** The tests and packages of the one appointment booked, as the server keeps them. */
	private JSONArray theOnlyBooking() throws Exception {
		HttpHandler http = new HttpHandler();
		// Reads the user's appointments by mobile, expects exactly one, then fetches that
		// appointment's detail rows by its id.
		JSONArray history = new JSONObject(http.makeServiceCall(lab.server.url() + "PROApp/Json.aspx?cmd=app_history&q=" + Lab.MOBILE)).getJSONArray("app_history");
		assertEquals(1, history.length());
		return new JSONObject(http.makeServiceCall(lab.server.url() + "PROApp/Json.aspx?cmd=app_historydetail&q="
				+ history.getJSONObject(0).getString("id"))).getJSONArray("app_historydetail");
	}

	@Test
	public void aPackageAloneIsBookedOnALaterOpening() throws Exception {
		// Opens the form a second time after setup and books one package with no tests.
		openTheForm();
		pick(act.autoCompleteTextView1, "Basic", "Basic Health Check@900");
		chooseFutureDateAndTime();
		act.findViewById(R.id.btn_appointdone).performClick();
		Lab.waitFor(() -> lab.server.messages.size() == 1);
		JSONArray booked = theOnlyBooking();
		assertEquals(1, booked.length());
		assertEquals("Basic Health Check", booked.getJSONObject(0).getString("testname"));
	}

	@Test
	public void doneChecksTheMobileAndTheNetwork() throws Exception {
		chooseFutureDateAndTime();
		// Nine digits fail the check; the two direct calls show that ten digits pass and eleven
		// fail.
		act.etmobile.setText("987654321");
		act.findViewById(R.id.btn_appointdone).performClick();
		assertEquals("Please put correct mobile no.", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isValidPhoneNumber("9876543210"));
		assertFalse(act.isValidPhoneNumber("98765432101"));

		act.etmobile.setText(Lab.MOBILE);
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, done must show the alert and book nothing, which the empty
		// history confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		act.findViewById(R.id.btn_appointdone).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please connect to Internet!!!", shadowOf(alert).getMessage());
		assertEquals(0, new JSONObject(new HttpHandler().makeServiceCall(lab.server.url() + "PROApp/Json.aspx?cmd=app_history&q=" + Lab.MOBILE))
				.getJSONArray("app_history").length());
	}

	@Test
	public void pickersRefusePastDatesAndHoursOutsideEightToSeven() {
		act.findViewById(R.id.btnsetdate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// 1 January 2020 is in the past, so the date stays empty and a toast explains why.
		date.updateDate(2020, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please choose future date and time", ShadowToast.getTextOfLatestToast());
		assertEquals("", act.txtDate.getText().toString());

		chooseFutureDateAndTime();
		assertEquals("10:30AM", act.txtTime.getText().toString());
		act.findViewById(R.id.btnsettime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 20:00 is outside 8am to 7pm, so the earlier 10:30AM is kept.
		time.updateTime(20, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Please choose date between 8am to 7pm", ShadowToast.getTextOfLatestToast());
		assertEquals("10:30AM", act.txtTime.getText().toString());
	}

	@Test
	public void removingTheLastPickLeavesNothingToPay() throws Exception {
		pick(act.autoCompleteTextView, "Lip", "Lipid Profile@600");
		assertEquals("Rs600", act.txtForShowAmount.getText().toString());
		// Picking the same test again is refused with a toast, so one row remains, and removing it
		// brings the total to Rs0 and empties the list.
		pick(act.autoCompleteTextView, "Lip", "Lipid Profile@600");
		assertEquals("You Have Already Selected", ShadowToast.getTextOfLatestToast());
		act.listvw.getAdapter().getView(0, null, act.listvw).findViewById(R.id.btnRemoveTest).performClick();
		assertEquals("Rs0", act.txtForShowAmount.getText().toString());
		assertTrue(act.arraylistForAddTests.isEmpty());
	}

	@Test
	public void aBookingThatFailsClosesTheWaitDialog() throws Exception {
		chooseFutureDateAndTime();
		// With the server stopped the booking fails; the wait dialog must show at once and then
		// close.
		lab.server.stop();
		act.findViewById(R.id.btn_appointdone).performClick();
		assertTrue(waitDialogShowing());
		Lab.waitFor(() -> !waitDialogShowing());
	}

	@Test
	public void aFailedFirstDownloadOfTheTestsIsTriedAgain() throws Exception {
		Preferences pref = new Preferences(act);
		// With the flag set and the server down, a new form must still set both search adapters
		// and leave the flag true.
		pref.setSearchRunOneTime(true);
		lab.server.stop();
		Makeappointment again = Robolectric.buildActivity(Makeappointment.class).setup().get();
		Lab.waitFor(() -> again.autoCompleteTextView.getAdapter() != null && again.autoCompleteTextView1.getAdapter() != null);
		assertTrue(pref.getSearchRunOneTime());
	}

	@Test
	public void aDeletedPhotoFreesOnlyItsOwnSlot() {
		// Three photos fill every slot; deleting the first frees only that slot, so the fourth
		// capture shows in the first preview, the second path is unchanged, and a fifth attempt is
		// refused.
		capture();
		capture();
		capture();
		String second = act.getSecondImagePath();
		act.findViewById(R.id.btn1).performClick();
		capture();
		assertEquals(View.VISIBLE, act.imageView1.getVisibility());
		assertEquals(second, act.getSecondImagePath());
		act.findViewById(R.id.btn_appointcapture).performClick();
		assertEquals("You can captured only three images", ShadowToast.getTextOfLatestToast());
	}
}
