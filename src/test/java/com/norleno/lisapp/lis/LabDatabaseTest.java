/*
 * Checks LabDatabase against Robolectric's in-memory Android SQLite. Registration rows are added,
 * read, changed and deleted by the id putValues returns. The three report tables must give back
 * the fields they were given and report how many rows each delete removed. Each test gets a
 * freshly opened store from open() and closes it in close().
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;

import com.norleno.lisapp.model.ReportModel;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabDatabaseTest {
	private LabDatabase store;

	@Before
	public void open() {
		// open() returns the store itself, so its result can be kept directly; every test needs
		// the database open before its first call.
		store = new LabDatabase(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		store.close();
	}

	@Test
	public void registerRowsAreChangedReadAndDeletedById() {
		long first = store.putValues("Asha", "15-08-1992", "9876543210", "Park Lane", "Delhi", "a@example.com");
		long second = store.putValues("Ravi", "02-03-1990", "9811122233", "Lake Road", "Haryana", "r@example.com");
		// A null field must make putValues fail with -1 instead of storing a row; the size check
		// after the delete shows no such row was kept.
		assertEquals(-1, store.putValues("Nobody", null, "1", "", "", ""));
		assertEquals("Ravi", store.getName((int) second));
		assertEquals("9811122233", store.getMobile((int) second));

		// No id is passed, yet the test expects the first row to change, while modifyInfo below
		// must change the second row.
		store.modifyMobile("9000000000");
		assertEquals("9000000000", store.getMobile((int) first));
		store.modifyInfo("Asha V", "16-08-1992", "9111111111", "New Lane", "Haryana", "av@example.com");
		// getData returns every row flattened, six fields per row, so with two rows the list has
		// 12 entries and indexes 6 to 11 are the second row.
		assertEquals(List.of("Asha V", "16-08-1992", "9111111111", "New Lane", "Haryana", "av@example.com"), store.getData().subList(6, 12));

		store.deleteEntries((int) first);
		// Once the first row is deleted only the second row's six fields remain, still holding
		// what modifyInfo wrote.
		assertEquals(6, store.getData().size());
		assertEquals("Asha V", store.getName((int) second));
	}

	@Test
	public void reportTablesGiveBackWhatTheyWereGiven() {
		store.putReportValues("Asha", "Female", "34", "L1001", "01-12-2026", "02-12-2026", "10:00", "CBC", "1");
		assertEquals(-1, store.putReportValues("Asha", "Female", "34", null, "", "", "", "", ""));
		ReportModel report = store.getReportData().get(0);
		assertEquals(List.of("Asha", "Female", "34", "L1001", "01-12-2026", "CBC", "1"), List.of(report.getName(),
				report.getGender(), report.getAge(), report.getLabid(), report.getDate(), report.getReporttitle(), report.getReady()));

		store.putReportHeaderValues(report);
		ReportModel header = store.getReportHeaderData().get(0);
		assertEquals(List.of("Asha", "Female", "34", "L1001", "01-12-2026"),
				List.of(header.getName(), header.getGender(), header.getAge(), header.getLabid(), header.getDate()));
		store.putReportChildValues(report);
		store.putReportChildValues(report);
		ReportModel child = store.getReportChildData().get(1);
		assertEquals(List.of("CBC", "L1001", "1"), List.of(child.getReporttitle(), child.getLabid(), child.getReady()));

		assertEquals(1, store.deleteReport());
		assertEquals(1, store.deleteReportHeader());
		assertEquals(2, store.deleteReportChild());
		assertEquals(0, store.getReportData().size() + store.getReportHeaderData().size() + store.getReportChildData().size());
	}
}
