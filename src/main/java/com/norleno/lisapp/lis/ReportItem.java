/*
 * A test row of the report list holding four server strings; the constructor takes ready before
 * labid, and isSection always returns false.
 */
package com.norleno.lisapp.lis;

public class  ReportItem implements Item{

	public final String reporttitle;
	public final String labid;
	public final String testid;
	public final String ready;

		public ReportItem(String reporttitle,String ready,String labid,String testid) {

		this.reporttitle=reporttitle;
		this.ready=ready;
		this.labid=labid;
		this.testid=testid;

		}

	public String getTestid() {
		return testid;
	}

	@Override
	public boolean isSection() {
		return false;
	}

}
