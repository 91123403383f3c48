/*
 * Checks that the services list and the centres list are fetched from the LabServer the Lab rule
 * starts, then served from what the app kept. After the server stops, or with no active network, a
 * new screen still shows the same entries. Services are also filtered as text is typed into the
 * search box.
 */
package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norleno.lisapp.model.SearchServiceModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndCentresTest {
	@Rule
	public Lab lab = new Lab();

	@Test
	public void servicesAreDownloadedOnceThenFilteredByPrefix() throws Exception {
		SearchService first = Robolectric.buildActivity(SearchService.class).setup().get();
		Lab.waitFor(() -> first.list.getAdapter() != null);
		assertEquals(6, first.list.getAdapter().getCount());
		View row = first.list.getAdapter().getView(0, null, first.list);
		assertEquals("Complete Blood Count", ((TextView) row.findViewById(R.id.txtServiceTest)).getText().toString());
		assertEquals("Haematology", ((TextView) row.findViewById(R.id.txtServiceDepartment)).getText().toString());

		lab.server.stop();
		SearchService second = Robolectric.buildActivity(SearchService.class).setup().get();
		// There is no wait here: with the server stopped, the second screen fills its adapter
		// straight away from what the first download kept.
		assertEquals(6, second.list.getAdapter().getCount());
		((EditText) second.findViewById(R.id.Searchinput)).setText("bl");
		// "bl" leaves one match, so the first row, whose name has "Blood" only after its first
		// word, is not counted. The filter matches the start of the name and ignores case.
		assertEquals(1, second.list.getAdapter().getCount());
		assertEquals("Blood Sugar Fasting", ((SearchServiceModel) second.list.getAdapter().getItem(0)).getTest());
		((EditText) second.findViewById(R.id.Searchinput)).setText("L");
		assertEquals(2, second.list.getAdapter().getCount());
	}

	private RecyclerView centres() {
		CentreActivity centre = Robolectric.buildActivity(CentreActivity.class).setup().get();
		return (RecyclerView) centre.findViewById(R.id.recycler_view);
	}

	@Test
	public void centresOnlineAreCachedForOfflineAndFailedFetches() throws Exception {
		RecyclerView online = centres();
		Lab.waitFor(() -> online.getAdapter() != null);
		assertEquals(2, online.getAdapter().getItemCount());
		// The RecyclerView only has child views after measure and layout, and getChildAt needs
		// them to read the second row.
		online.measure(0, 0);
		online.layout(0, 0, 480, 800);
		View row = online.getChildAt(1);
		assertEquals("Collection Point, Old Town", ((TextView) row.findViewById(R.id.txtCentreName)).getText().toString());
		assertEquals("4 Station Street, Old Town", ((TextView) row.findViewById(R.id.txtCentreAddress)).getText().toString());
		assertEquals("5550100124", ((TextView) row.findViewById(R.id.txtCentreContact)).getText().toString());
		// A one-element array lets the lambda record the tapped position.
		int[] tapped = {-1};
		online.addOnItemTouchListener(new RecyclerItemClickListener(online.getContext(), (view, position) -> tapped[0] = position));
		float y = row.getTop() + 1;
		// A down and an up at the same point, one pixel inside the second row, make a tap that the
		// listener reports as position 1.
		online.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		online.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(1, tapped[0]);

		// With the server stopped the fetch fails, yet the adapter still arrives later, filled
		// with the two centres kept from the online run.
		lab.server.stop();
		RecyclerView failed = centres();
		Lab.waitFor(() -> failed.getAdapter() != null);
		assertEquals(2, failed.getAdapter().getItemCount());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen fills its adapter at once, without waiting, again from
		// the kept centres.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(2, centres().getAdapter().getItemCount());
	}
}
