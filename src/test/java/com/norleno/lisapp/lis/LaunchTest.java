/*
 * Drives the launch flow through Robolectric. After 2 s of main-looper time the splash screen
 * opens registration on a fresh install, or the main menu once a user is stored. Registration
 * refuses to save without a name and mobile, and each menu button opens its own screen. The
 * database and preferences carry over within one test, so the second splash check in the first
 * test sees the user that registration just saved.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Returns the intent the splash screen started. Nothing may start at creation; advancing the
	 * main looper clock by 2000 ms must both finish the splash and start the next screen.
	 */
	private Intent nextAfterSplash() {
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		assertNull(shadowOf(s).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(s.isFinishing());
		return shadowOf(s).getNextStartedActivity();
	}

	@Test
	public void freshInstallRegistersThenOpensTheMenu() {
		assertEquals(Register.class.getName(), nextAfterSplash().getComponent().getClassName());

		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.findViewById(R.id.btn_register_save).performClick();
		// With every field empty the save is refused by this toast and the screen stays open.
		assertEquals("Please enter your name and mobile no.", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());

		((EditText) register.findViewById(R.id.et_register_name)).setText("Ravi Kumar");
		((EditText) register.findViewById(R.id.et_register_dob)).setText("02-03-1990");
		((EditText) register.findViewById(R.id.et_register_mobile)).setText("9811122233");
		((EditText) register.findViewById(R.id.et_register_address)).setText("7 Lake Road");
		((EditText) register.findViewById(R.id.et_register_email)).setText("ravi@example.com");
		// Index 1 of the location spinner must be stored as the fifth field, as the expected list
		// below shows.
		register.spinnerForLocation.setSelection(1);
		register.findViewById(R.id.btn_register_save).performClick();

		// Saving both opens the main menu and writes one registration row, read back through a
		// separate LabDatabase on the same context.
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		LabDatabase entry = new LabDatabase(register);
		entry.open();
		List<String> stored = entry.getData();
		entry.close();
		assertEquals(List.of("Ravi Kumar", "02-03-1990", "9811122233", "7 Lake Road", "Delhi", "ravi@example.com"), stored);

		assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
	}

	@Test
	public void menuOpensEveryScreenAndGivesTheAppointmentTheMobile() {
		Context context = RuntimeEnvironment.getApplication();
		Lab.register(context, "9811122233");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// buttons and screens are parallel arrays: the button at index i must open the screen at
		// index i, so the two must change together.
		int[] buttons = {R.id.btn_main_appointment, R.id.btn_main_history, R.id.btn_main_report, R.id.btn_main_services,
				R.id.btn_main_centres, R.id.btn_main_about, R.id.btn_main_help, R.id.btn_main_call};
		Class<?>[] screens = {Makeappointment.class, AppointHistory.class, Report.class, SearchService.class,
				CentreActivity.class, AboutUs.class, Help.class, PhoneCall.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the appointment screen, index 0, is checked for the mobile extra, which comes
			// from the user Lab.register stored.
			if (i == 0) {
				assertEquals("9811122233", started.getStringExtra("mobile"));
			}
		}
	}
}
