package com.norleno.lisapp.lis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norleno.lisapp.model.SearchServiceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.LabServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndCentresTest {
	private LabServer lab;

	@Before
	public void start() throws Exception {
		lab = Lab.start();
	}

	@After
	public void stop() {
		lab.stop();
	}

	@Test
	public void servicesAreDownloadedOnceThenFilteredByPrefix() throws Exception {
		SearchService first = Robolectric.buildActivity(SearchService.class).setup().get();
		Lab.waitFor(() -> first.list.getAdapter() != null);
		assertEquals(6, first.list.getAdapter().getCount());
		View row = first.list.getAdapter().getView(0, null, first.list);
		assertEquals("Complete Blood Count", ((TextView) row.findViewById(R.id.txtServiceTest)).getText().toString());
		assertEquals("Haematology", ((TextView) row.findViewById(R.id.txtServiceDepartment)).getText().toString());

		lab.stop();
		SearchService second = Robolectric.buildActivity(SearchService.class).setup().get();
		assertEquals(6, second.list.getAdapter().getCount());
		((EditText) second.findViewById(R.id.Searchinput)).setText("bl");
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
	public void centresOnlineAreCachedForOffline() throws Exception {
		RecyclerView online = centres();
		Lab.waitFor(() -> online.getAdapter() != null);
		assertEquals(2, online.getAdapter().getItemCount());
		online.measure(0, 0);
		online.layout(0, 0, 480, 800);
		View row = online.getChildAt(1);
		assertEquals("Collection Point, Old Town", ((TextView) row.findViewById(R.id.txtCentreName)).getText().toString());
		assertEquals("4 Station Street, Old Town", ((TextView) row.findViewById(R.id.txtCentreAddress)).getText().toString());
		assertEquals("5550100124", ((TextView) row.findViewById(R.id.txtCentreContact)).getText().toString());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		lab.stop();
		assertEquals(2, centres().getAdapter().getItemCount());
	}
}
