package com.norleno.lisapp.lis;

/**
 * Section header of the report list: one lab id with its patient's details.
 */
public class ReportSectionItem implements Item {

	private final String title, name, age, gender, date;

	public ReportSectionItem(String title, String name, String age, String gender, String date) {
		this.title = title;
		this.name = name;
		this.age = age;
		this.gender = gender;
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getdate() {
		return date;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
