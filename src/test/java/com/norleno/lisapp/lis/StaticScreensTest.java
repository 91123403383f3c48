/*
 * Checks screens that show fixed content or hand off to other apps. About Us loads HTML into its
 * nine web views, Help closes from its home button, Call Us builds dial and chat intents, and
 * TimeSlot prints the whole hours between two times.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

	@Test
	public void aboutUsLoadsItsNineParagraphsAndHelpCloses() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		int[] views = {R.id.webView1, R.id.webView2, R.id.webView3, R.id.webView4, R.id.webView5, R.id.webView6,
				R.id.webView7, R.id.webView8, R.id.webView9};
		for (int id : views) {
			// Robolectric's WebView shadow records the last loadData call, so each view's HTML can
			// be checked for a body tag.
			assertTrue(shadowOf((WebView) about.findViewById(id)).getLastLoadData().data.contains("<body"));
		}
		assertTrue(shadowOf(about.webViewFounderWork).getLastLoadData().data.contains("two Indian Medical Books"));

		Help help = Robolectric.buildActivity(Help.class).setup().get();
		help.findViewById(R.id.btn_help_home).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void callUsDialsTheLabAndOpensItsWhatsappChat() {
		PhoneCall call = Robolectric.buildActivity(PhoneCall.class).setup().get();
		// Both entries must dial the same number.
		for (int entry : new int[] {R.id.innerLinear1, R.id.innerLinear2}) {
			call.findViewById(entry).performClick();
			Intent dial = shadowOf(call).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:5550100123", dial.getDataString());
		}
		// The third entry shows a toast and opens SendtoWhatsapp. That screen, built from the
		// intent, starts the chat intent at once and finishes.
		call.findViewById(R.id.innerLinear3).performClick();
		assertEquals("Contact Add successfully", ShadowToast.getTextOfLatestToast());
		Intent whatsappScreen = shadowOf(call).getNextStartedActivity();
		SendtoWhatsapp send = Robolectric.buildActivity(SendtoWhatsapp.class, whatsappScreen).setup().get();
		Intent chat = shadowOf(send).getNextStartedActivity();
		assertEquals("com.whatsapp", chat.getPackage());
		assertEquals("smsto:5550100123", chat.getDataString());
		assertTrue(send.isFinishing());
	}

	@Test
	public void timeSlotPrintsEachWholeHourUpToTheEnd() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing call cannot
		// leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			new TimeSlot().diffCalc("09:00", "11:30");
			new TimeSlot().diffCalc("09:00", "10:00");
		} finally {
			System.setOut(out);
		}
		// From 09:00 to 11:30 the slots are 10:00 and 11:00: the start hour is left out and the
		// half hour past 11:00 gives no slot. From 09:00 to 10:00 the end hour itself is printed.
		assertEquals("Time Slot is  :: 10:00\nTime Slot is  :: 11:00\nTime Slot is  :: 10:00\n", printed.toString());
	}
}
