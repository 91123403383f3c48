/*
 * Checks the report list, report detail and PDF download against the LabServer that the Lab rule
 * starts on a free port for each test. Report loads the registered mobile's reports in the
 * background, so the tests wait with Lab.waitFor until an adapter or an alert dialog appears. The
 * adapter mixes section rows, one per lab id, with report rows under them. Ticking report rows and
 * pressing a section's download fetches one PDF and opens it in a viewer.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	@Rule
	public Lab lab = new Lab();

	/**
	 * Registers the given mobile, opens Report and waits for either an adapter or an alert dialog.
	 * A mobile with no reports gets a dialog and no adapter, so waiting for the adapter alone
	 * would time out.
	 */
	private Report openReports(String mobile) throws Exception {
		Lab.register(RuntimeEnvironment.getApplication(), mobile);
		Report report = Robolectric.buildActivity(Report.class).setup().get();
		Lab.waitFor(() -> report.listview.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return report;
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void reportsAreGroupedByLabIdAndTickedOnesDownloadAsOnePdf() throws Exception {
		Environment.getExternalStorageDirectory().mkdirs();
		Report report = openReports(Lab.MOBILE);
		ListAdapter rows = report.listview.getAdapter();
		// Six rows: a section at position 0 with three reports under it at 1 to 3, then a second
		// section at 4 with one report at 5.
		assertEquals(6, rows.getCount());
		View section = rows.getView(0, null, report.listview);
		assertEquals("L1001", text(section, R.id.list_report_section_labid));
		assertEquals("Asha Verma", text(section, R.id.list_report_section_name));
		assertEquals("34", text(section, R.id.list_report_section_age));
		assertEquals("Female", text(section, R.id.list_report_section_gender));
		assertEquals("01-12-2026", text(section, R.id.list_report_section_date));
		View ready = rows.getView(1, null, report.listview);
		assertEquals("Ready", text(ready, R.id.list_report_item_status));
		// A ready report shows its status in green; a pending one, at position 3, hides its
		// checkbox so it cannot be ticked.
		assertEquals(Color.parseColor("#008000"), ((TextView) ready.findViewById(R.id.list_report_item_status)).getCurrentTextColor());
		View pending = rows.getView(3, null, report.listview);
		assertEquals("Pending", text(pending, R.id.list_report_item_status));
		assertEquals(View.GONE, pending.findViewById(R.id.checkBox1).getVisibility());
		assertEquals("L1002", text(rows.getView(4, null, report.listview), R.id.list_report_section_labid));

		section.findViewById(R.id.download).performClick();
		// Pressing download with nothing ticked only shows this toast and starts nothing.
		assertEquals("Pleaes select the test", ShadowToast.getTextOfLatestToast());
		((CheckBox) ready.findViewById(R.id.checkBox1)).setChecked(true);
		((CheckBox) rows.getView(2, null, report.listview).findViewById(R.id.checkBox1)).setChecked(true);
		// A freshly made view for row 1 is still ticked, so the ticked state is kept by the
		// adapter, not by the view that was clicked.
		assertTrue(((CheckBox) rows.getView(1, null, report.listview).findViewById(R.id.checkBox1)).isChecked());
		section.findViewById(R.id.download).performClick();
		// The download runs in the background, so the test waits for the viewer intent before
		// reading it.
		Lab.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		File pdf = new File(Environment.getExternalStorageDirectory(), "Text_Report.pdf");
		assertEquals(pdf.getPath(), viewer.getData().getPath());
		// The saved file is parsed with PDFBox: results of both ticked reports must be in it, and
		// ESR must not.
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			String content = new PDFTextStripper().getText(doc);
			assertTrue(content, content.contains("Haemoglobin: 11.2") && content.contains("Glucose Fasting: 128"));
			assertFalse(content, content.contains("ESR"));
		}

		// Clicking a report row opens ReportProfile; the test builds it from the started intent,
		// so it gets the extras the app passed.
		report.listview.performItemClick(ready, 1, 1);
		ReportProfile profile = Robolectric.buildActivity(ReportProfile.class, shadowOf(report).getNextStartedActivity()).setup().get();
		Lab.waitFor(() -> profile.listview.getAdapter() != null);
		ListAdapter results = profile.listview.getAdapter();
		// Six rows: two section titles, at 0 and 3, each followed by its results.
		assertEquals(6, results.getCount());
		assertEquals("Haemogram", text(results.getView(0, null, profile.listview), R.id.section_title));
		View haemoglobin = results.getView(1, null, profile.listview);
		assertEquals("Haemoglobin", text(haemoglobin, R.id.entry_test));
		assertEquals("12 - 15 g/dL", text(haemoglobin, R.id.entry_range));
		// The flag comes from the server: a value under the low end of its range is marked L.
		assertEquals("L", text(haemoglobin, R.id.entry_abnormal));
		assertEquals("Diabetes", text(results.getView(3, null, profile.listview), R.id.section_title));
		View urineSugar = results.getView(5, null, profile.listview);
		// A result that is not numeric shows neither a range nor a flag.
		assertEquals("", text(urineSugar, R.id.entry_range));
		assertEquals("", text(urineSugar, R.id.entry_abnormal));

		// With the server stopped the same download must fail with a toast and open no viewer.
		// waitFor is needed because the failure reaches the main looper later.
		lab.server.stop();
		section.findViewById(R.id.download).performClick();
		Lab.waitFor(() -> "The report could not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(report).getNextStartedActivity());
	}

	private static long volleyThreads() {
		// Counts live Volley dispatcher threads in the whole JVM, so the later comparison catches
		// queues that reloads created and left running.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
	}

	@Test
	public void reportsReloadOnEachResumeThroughOneQueue() throws Exception {
		Lab.register(RuntimeEnvironment.getApplication(), Lab.MOBILE);
		ActivityController<Report> controller = Robolectric.buildActivity(Report.class).setup();
		Report report = controller.get();
		Lab.waitFor(() -> report.listview.getAdapter() != null);
		long threads = volleyThreads();
		// Each pause and resume must load the reports again, which shows as a new adapter; the
		// second round repeats this once the first reload has settled.
		for (int i = 0; i < 2; i++) {
			ListAdapter shown = report.listview.getAdapter();
			controller.pause().resume();
			Lab.waitFor(() -> report.listview.getAdapter() != shown);
		}
		// There are no more dispatcher threads than after the first load, so the reloads went
		// through the request queue already made instead of new ones.
		assertTrue(volleyThreads() <= threads);
	}

	@Test
	public void aMobileWithNoReportsIsTold() throws Exception {
		// The server has no reports for this mobile, so openReports returns on the dialog rather
		// than an adapter.
		openReports("9000000000");
		assertEquals("There are no any reports available with this Mobile Number.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
