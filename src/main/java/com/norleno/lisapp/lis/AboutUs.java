/*
 * Shows a static "about the lab" page built from fixed text. onCreate finds nine WebViews, sets
 * each one's default font size to 12, and loads into each one a paragraph wrapped in a shared HTML
 * template. The template justifies the text and colours it grey. The only interaction is the home
 * button, which closes the activity through cancel(). Nothing is fetched or stored, so the screen
 * depends only on the strings and the about_activity layout.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Holds view references as fields, but every value is set inside onCreate, so nothing outside that
 * method needs them.
 */
public class AboutUs extends Activity{

	Button home;
	/**
	 * webView through webViewFounderWork are bound to R.id.webView1..webView9 in onCreate.
	 * webViewExtra and webViewExtra2 are declared here but never bound in this class.
	 */
	WebView webView, webViewVision, webViewExtra2, webViewMission;
	WebView webViewServices, webViewAccreditation, webViewSamples;
	WebView webViewFounder, webViewFounderCareer, webViewFounderWork;
	WebView webViewExtra;
	/**
	 * Each WebSettings object belongs to the WebView it was read from, so changing one affects
	 * only that view.
	 */
	WebSettings webSettings, webSettingsVision, webSettingsMission;
	WebSettings webSettingsServices, webSettingsAccreditation, webSettingsSamples;
	WebSettings webSettingsFounder, webSettingsFounderCareer, webSettingsFounderWork;
	WebSettings webSettingsExtra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_activity);
    // Keeps the soft keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    
    home = findViewById(R.id.btn_about_home);
    
    // The single %s is the slot that String.format fills with one paragraph. The text is passed as
    // an argument, not as the format, so a '%' inside a paragraph is copied as-is and is not read
    // as a format code.
    String htmlText = "<html><body style=\"text-align:justify; color:#757575\"> %s </body></Html>";
    String labDescription = "Sample Diagnostic Centre. Is the first and only "
    		+ "stand alone lab in Faridabad, Palwal and Mewat "
    		+ "District to get affiliated to ISO 9001:2008.";
    String labVision = "To provide best and accurate quality controlled "
    		+ "reports using ethical practices by a team of highly "
    		+ "qualified, responsive and caring professional along with "
    		+ "continuous upgradation and innovation in diagnostic services.";
	String labMission = "Sample Diagnostic Centre has been established with a "
			+ "mission to provide world class affordable and best diagnostic "
			+ "facilities to all sections of the society irrespective of caste, "
			+ "colour and creed with a humanitarian touch, while maintaining "
			+ "high standards of ethical practices and professional competency with "
			+ "emphasis on training and grooming of staff. We aim to have Pan India "
			+ "presence and to become the most preferred diagnostic facility.";
	String labServices = "Ours is the only lab which is continuously striving for quality in the field of"
			+ " pathology in this region. We have state of Art facility of Biopsy, Cytology and Immunoassay.";
	String labAccreditation = "Ours is the only lab in faridabad district which is accredited by  CMC, Vellore and "
			+ "VILAC, New Delhi for quality control. We get quality control samples from These institutions and "
			+ "ours lab is among first 100 labs in whole country. Details of which can also be verified from our lab.";
	String labSamples = "We are getting 12000 biochemistry samples and 3000 biopsy and"
			+ " cytology samples per year.";
	String founderText = "Our lab was founded by Dr. John Doe on 1st "
			+ "June, 2005 who is a very dynamic person. He has done his MBBS, "
			+ "MD (Path)  through All India Entrance Examination and he has "
			+ "worked in premier institutes of India like Christian Medical "
			+ "College, Vellore under the Direct supervision of Dr. Jane Roe.";
    String founderCareer = "He has worked as Associate Professor in Medical Colleges."
			+ " He is the first person to introduce Quality symbols in Palwal and"
			+ " surrounding Region.";
	String founderWork = "Dr. John Doe was author of two Indian Medical Books"
			+ " and he was coauthor of many Journals and Newsletter of Haryana State.";
    
    // These ids must exist in about_activity, otherwise findViewById returns null and the
    // getSettings() calls below fail.
    webView = findViewById(R.id.webView1);
    webViewVision = findViewById(R.id.webView2);
    webViewMission = findViewById(R.id.webView3);
    webViewServices = findViewById(R.id.webView4);
	webViewAccreditation = findViewById(R.id.webView5);
	webViewSamples = findViewById(R.id.webView6);
	webViewFounder = findViewById(R.id.webView7);
	webViewFounderCareer = findViewById(R.id.webView8);
	webViewFounderWork = findViewById(R.id.webView9);
    webSettings = webView.getSettings();
    webSettingsVision = webViewVision.getSettings();
    webSettingsMission = webViewMission.getSettings();
    webSettingsServices = webViewServices.getSettings();
	webSettingsAccreditation = webViewAccreditation.getSettings();
	webSettingsSamples = webViewSamples.getSettings();
	webSettingsFounder = webViewFounder.getSettings();
	webSettingsFounderCareer = webViewFounderCareer.getSettings();
	webSettingsFounderWork = webViewFounderWork.getSettings();
    // All nine views use the same size, so the paragraphs look alike; change every line to keep
    // them consistent.
    webSettings.setDefaultFontSize(12);
    webSettingsVision.setDefaultFontSize(12);
    webSettingsMission.setDefaultFontSize(12);
    webSettingsServices.setDefaultFontSize(12);
    webSettingsAccreditation.setDefaultFontSize(12);
    webSettingsSamples.setDefaultFontSize(12);
    webSettingsFounder.setDefaultFontSize(12);
    webSettingsFounderCareer.setDefaultFontSize(12);
    webSettingsFounderWork.setDefaultFontSize(12);
    // For example, the samples view receives the template with "We are getting 12000 biochemistry
    // samples..." put in place of %s. loadData then renders that string as text/html in UTF-8.
    webView.loadData(String.format(htmlText, labDescription), "text/html", "utf-8");
    webViewVision.loadData(String.format(htmlText, labVision), "text/html", "utf-8");
    webViewMission.loadData(String.format(htmlText, labMission), "text/html", "utf-8");
    webViewServices.loadData(String.format(htmlText, labServices), "text/html", "utf-8");
    webViewAccreditation.loadData(String.format(htmlText, labAccreditation), "text/html", "utf-8");
    webViewSamples.loadData(String.format(htmlText, labSamples), "text/html", "utf-8");
    webViewFounder.loadData(String.format(htmlText, founderText), "text/html", "utf-8");
    webViewFounderCareer.loadData(String.format(htmlText, founderCareer), "text/html", "utf-8");
    webViewFounderWork.loadData(String.format(htmlText, founderWork), "text/html", "utf-8");
    // The home button is the only control that leaves the screen from inside the page.
    home.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v)
		{
			cancel();
		}
      });
	}
	
	/**
	 * Ends this activity and returns to whatever screen started it.
	 */
	public void cancel()
	{
		finish();
	}
}
