/*
 * Lets a patient request a lab appointment. It fills the personal fields from the profile stored
 * in LabDatabase and loads centres with Volley. Tests and packages come from background tasks or
 * from the local cache and feed two autocomplete boxes. The user picks a date, a time and up to
 * three camera photos. Each chosen test or package name goes to the front of arraylistForAddTests.
 * On Done those names are turned into keys in getKeys, and the submit task sends everything
 * through WebService.bookAppointment. After a successful booking it sends a notification request
 * to the SMS gateway and shows a confirmation that closes the screen.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norleno.lisapp.Dialog.CustomAlertDialog;
import com.norleno.lisapp.IpAddress.IPAddressForProApp;
import com.norleno.lisapp.Services.WebService;
import com.norleno.lisapp.adapter.CustomListAdapter;
import com.norleno.lisapp.adapter.CustomListAdapterPackage;
import com.norleno.lisapp.model.CenterModel;
import com.norleno.lisapp.model.InvestigationPackageModel;
import com.norleno.lisapp.model.InvestigationTestsModel;
import com.norleno.lisapp.preference.Preferences;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for most buttons, for picks in the test autocomplete box, and
 * for both the title and state spinners; each shared callback tells its sources apart by view id.
 */
public class Makeappointment extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{
	Button setdate, settime,done,capture,cancel,setDob,viewDetail;
	private int mYear, mMonth, mDay, mHour, mMinute;
	EditText txtDate, txtTime,etname,etmobile,etemail,etaddress,etDob,etremark,edittextForStates,testsearch;
	private CheckBox mode24Hours;
	private RadioGroup radioGroup;
	private RadioButton male, female;
	ImageView imageView,imageView1,imageView2,imageView3;
	Button btn1,btn2,btn3;
	/**
	 * newDobFormat holds the date of birth in yyyy-MM-dd form. done() writes it and the submit
	 * task sends it; it stays null until a date of birth has been parsed.
	 */
	String name,mobile,gender,Dob,remark,newDobFormat,userdate,appointmentdate,appointmenttime,currentDate,patientname,patientMobile,mydate;
	/**
	 * Set by the submit task to the appointment moment as yyyy-MM-dd HH:mm; if parsing fails it
	 * keeps its previous value.
	 */
	String datetime = null;
	Spinner selectcentre,spinnerForTitle,spinnerForStates;
	ArrayList<CenterModel> list;
	/**
	 * centrelist and centrelistid are built from the same centre list in the same order, so one
	 * spinner position picks the matching name and id.
	 */
	List<String> centrelist,testsArraylist,centrelistid,packageArraylist;
	ArrayAdapter<String> centreadapter,timeslotadapter,adapter,adapter1;
	/**
	 * Id of the centre last reported by the centre spinner; it is sent with the booking.
	 */
	String centreid;
	ListView listvw;
	private ProgressDialog pDialog;
	String username = null, usermobile = null,location=null,mydata=null,getemailid=null,getaddress=null;
	int CAMERA_REQUEST = 0,counter=1;
	Bitmap resized;
	String firstImagePath="",secondImagePath="",thirdImagePath="",address;
	JSONArray jsonarray = null;
	JSONArray jsonArray = null;
	FilePathGenerator filePathGenerator = new FilePathGenerator(this);
	/**
	 * arraylistForAddTests holds the display names of the chosen tests and packages, newest first,
	 * and feeds the list view, the total and the key string; arraylistPath holds the file paths of
	 * the photos currently saved.
	 */
	ArrayList<String> arraylistForSaveImage,test,test1,arraylistForAddTests,arraylistForAddTests1,arraylistPath;
	InvestigationTestsModel investigavionTest;
	InvestigationPackageModel investigavionPackage;
	AlertDialog dialog;
	/**
	 * getKeys is a comma-terminated list of item keys such as "7,31,", rebuilt by
	 * getValueFromAdapter before each submit.
	 */
	String getKeys="",key,key1;
	String mobnum="5550100100";
	ArrayList<InvestigationTestsModel> arraylistTests;
	int convertToInt=0;
	/**
	 * Static so that the static getRemainingTestsValues can write the total; onCreate points it at
	 * the label of the newest instance.
	 */
	static TextView txtForShowAmount;
	boolean status;
	/**
	 * captureImageTime counts the photos currently held; the capture button refuses new ones once
	 * it reaches 3.
	 */
	int captureImageTime=0,check=0;
	boolean mobileMsg,emailMsg;
	Drawable drawable;
	/**
	 * formattedDate is today's date as dd-MM-yyyy, written when an appointment date is picked;
	 * setTime compares it with selectedDate to decide whether the time must be later than now.
	 */
	String email="",dob="",title="",state="",filePath="",str1="",str2="",str3="",formattedDate;
	private String selectedDate;
	/**
	 * Each encodedImage field is the Base64 JPEG of one thumbnail slot; an empty string marks the
	 * slot as free, and onActivityResult uses that to choose where a new photo goes.
	 */
	String allPaths="",encodedImage1="",encodedImage2="",encodedImage3="";
	/**
	 * Field names read from each entry of the test and package JSON arrays: the key and the
	 * display name.
	 */
	private static final String TAG_PTYPEID = "typeid";
	private static final String TAG_PITEM = "Item";
	private static final String TAG_TYPEID = "typeid";
	private static final String TAG_ITEM = "Item";
	private static final String TAG_BOOKING = "bookappointment";
	private static final String TAG_STATUS = "Status";
	Map<String, String> myMap;
	SimpleDateFormat df;
	Preferences pref;
	/**
	 * arraylistaddpackage holds the packages from the latest download; the package picker, the key
	 * lookup and the detail screen all read it.
	 */
	ArrayList<InvestigationPackageModel> arraylistaddpackage,arraylistPackages;
	/**
	 * Test models with key and display name. The test download fills it, and onItemClick reloads
	 * it from the cache on every pick, so key lookup uses the cached set.
	 */
	ArrayList<InvestigationTestsModel> arraylistaddtest = new ArrayList<InvestigationTestsModel>();
	Spinner spinnertimeslot;
	TimeSlot slot;
	ArrayList arraylist;
	AutoCompleteTextView autoCompleteTextView,autoCompleteTextView1;
	
	/**
	 * Binds the views, prefills the patient details, and starts loading centres, packages and
	 * tests. The profile and the state must be read before the state spinner is set, so that the
	 * stored state can be selected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment);
		
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		txtForShowAmount=findViewById(R.id.txtShowAmount);
		pref=new Preferences(this);
		listvw=findViewById(R.id.listForShowTests);
		listvw.setVisibility(View.GONE);
		etname=findViewById(R.id.et_username);
		etmobile=findViewById(R.id.et_usermobile);
		etemail=findViewById(R.id.et_userEmailid);
		etaddress=findViewById(R.id.et_userAddress);
		etremark=findViewById(R.id.edt_comment);
		edittextForStates=findViewById(R.id.edittextForStates);
		// With no key listener the field cannot be typed into; its text comes only from the state
		// spinner. The date, time and date of birth fields below use the same method, so their
		// values come only from the pickers.
		edittextForStates.setKeyListener(null);
		
		spinnerForTitle=findViewById(R.id.spinnerForTitle);
		// onItemSelected maps "Mr." to male and either of the other two titles to female.
		adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, new String[] { "Mr.","Mrs.","Miss."});
		spinnerForTitle.setAdapter(adapter);
		spinnerForTitle.setOnItemSelectedListener(this); 
		
		spinnerForStates=findViewById(R.id.spinnerForStates);
		adapter1 = new ArrayAdapter<String>(this,R.layout.spinner_for_states, new String[] { "Haryana", "Delhi" });
		spinnerForStates.setAdapter(adapter1);
		spinnerForStates.setOnItemSelectedListener(this);
		
		mode24Hours = findViewById(R.id.mode_24_hours);
		radioGroup = findViewById(R.id.rgGender);
		male = findViewById(R.id.rdbMale);
		female = findViewById(R.id.rdbFemale);
		
		// Keeps the title spinner in step with the gender radios: male selects "Mr." and female
		// selects "Mrs.".
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				
				case R.id.rdbMale:
					int spinnerPostion = adapter.getPosition("Mr.");
					spinnerForTitle.setSelection(spinnerPostion);
					break;
				case R.id.rdbFemale:
					int spinnerPostion1 = adapter.getPosition("Mrs.");
					spinnerForTitle.setSelection(spinnerPostion1);
					break;
				default:
					break;
				}
			}
		});
		
		// The three delete buttons stay hidden until a photo fills their slot in onActivityResult.
		btn1=findViewById(R.id.btn1);
		btn1.setVisibility(View.GONE);
		btn1.setOnClickListener(this);
		
		btn2=findViewById(R.id.btn2);
		btn2.setVisibility(View.GONE);
		btn2.setOnClickListener(this);
		
		btn3=findViewById(R.id.btn3);
		btn3.setVisibility(View.GONE);
		btn3.setOnClickListener(this);
		
		viewDetail=findViewById(R.id.button_view);
		// Passes the package list from the latest download to the detail screen; before the
		// package task's background step has assigned it, the extra is null.
		viewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Makeappointment.this,ViewDetailPackage.class);
				intent.putExtra("packagee",arraylistaddpackage);
				startActivity(intent);
			}
		});
		
		txtDate = findViewById(R.id.txtForSetDate);
		txtDate.setKeyListener(null);
		
		txtTime = findViewById(R.id.txtForSetTime);
		txtTime.setKeyListener(null);
		
		setdate = findViewById(R.id.btnsetdate);
		settime = findViewById(R.id.btnsettime);
		selectcentre = findViewById(R.id.spinnerForCentre);
		imageView=findViewById(R.id.appointimageView);
		imageView.setVisibility(View.GONE);
		
		imageView1=findViewById(R.id.appointimageView1);
		imageView1.setVisibility(View.GONE);
		
		imageView2=findViewById(R.id.appointimageView2);
		imageView2.setVisibility(View.GONE);
		
		imageView3=findViewById(R.id.appointimageView3);
		imageView3.setVisibility(View.GONE);
		
		done=findViewById(R.id.btn_appointdone);
		cancel=findViewById(R.id.btn_appointcancel);
		capture=findViewById(R.id.btn_appointcapture);
		etDob=findViewById(R.id.edittextForDOB);
		etDob.setKeyListener(null);
		setDob=findViewById(R.id.btnsetDob);
		setDob.setOnClickListener(this);
		autoCompleteTextView = findViewById(R.id.autoCompleteSearchTest);                        
		autoCompleteTextView.setThreshold(1);
		autoCompleteTextView1 = findViewById(R.id.autoCompleteSearchPackage);                        
		autoCompleteTextView1.setThreshold(1);
		
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		setdate.setOnClickListener(this);
		settime.setOnClickListener(this);
		done.setOnClickListener(this);
		cancel.setOnClickListener(this);
		capture.setOnClickListener(this);
		
		// Creates the folders that FilePathGenerator hands out temp file paths in, before any
		// photo is written.
		filePathGenerator.createProjectDirectory();
		filePathGenerator.createProjectTempDirectory();
		
		// The profile list is read by fixed position: 0 name, 1 date of birth, 3 address, 4 state,
		// 5 email id.
		LabDatabase getInfo=new LabDatabase(this);
		getInfo.open();
		List<String> alldata=getInfo.getData();
		for (int i = 0; i < alldata.size(); i++) {
			mydata=alldata.get(0).toString();
			getemailid=alldata.get(5).toString();
			getaddress=alldata.get(3).toString();
			Dob=alldata.get(1).toString();
			location=alldata.get(4).toString();
		}
		getInfo.close();
		etname.setText(mydata);
		etemail.setText(getemailid);
		etaddress.setText(getaddress);
		etDob.setText(Dob);
		// The mobile number comes from the launching intent, not from the stored profile.
		usermobile = getIntent().getStringExtra("mobile");
		etmobile.setText(usermobile);
		// A stored state is selected in the spinner by name, so it has to match one of the
		// spinner's entries exactly.
		if(!location.equals("")){
			int spinnerPostion = adapter1.getPosition(location);
			spinnerForStates.setSelection(spinnerPostion);
		}
		
		// The selection, item and path lists start empty for each screen instance, before any
		// picker callback can add to them.
		arraylistForAddTests=new ArrayList<String>();
		arraylistForAddTests.clear();
		arraylistForAddTests1=new ArrayList<String>();
		arraylistForAddTests1.clear();
		arraylistPath=new ArrayList<String>();
		arraylistPath.clear();
		loadCentre();
		
		// When online, the package list always downloads, while the test list downloads only if
		// the preference flag asks for it. Otherwise, and whenever the device is offline, test
		// names come from the copy that an earlier download cached in LabDatabase.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			new autoCompletePackageJsonParsor().execute();
			if(pref.getSearchRunOneTime()){
				new autoCompleteTestJsonParsor().execute();
			}else{
				LabDatabase entry = new LabDatabase(this);
				entry.open();
				ArrayList<InvestigationTestsModel> arraylistTests1=entry.getInvestigationTests();
				entry.close();
				test1 = new ArrayList<String>();
				test1.clear();
				// Only the display names go into the autocomplete; keys are found later by
				// matching these names.
				for (int q = 0; q < arraylistTests1.size(); q++) {
					String value =arraylistTests1.get(q).getValue().toString();
					test1.add(value);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item, test1);
				autoCompleteTextView.setAdapter(adapter);
				autoCompleteTextView.setOnItemClickListener(this);	
			}
		}else{
			LabDatabase entry = new LabDatabase(this);
			entry.open();
			ArrayList<InvestigationTestsModel> arraylistTests1=entry.getInvestigationTests();
			entry.close();
			test1 = new ArrayList<String>();
			test1.clear();
			for (int q = 0; q < arraylistTests1.size(); q++) {
				String value =arraylistTests1.get(q).getValue().toString();
				test1.add(value);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item, test1);
			autoCompleteTextView.setAdapter(adapter);
			autoCompleteTextView.setOnItemClickListener(this);	
		}
	}

	/**
	 * Fetches the centres with one Volley GET and fills the centre spinner. The reply is a JSON
	 * object whose "Centre" array holds CentreID and Centre pairs; a parse error is only printed
	 * and the spinner keeps what it had.
	 */
	private void loadCentre(){
		String JSON_URL=IPAddressForProApp.IpAddress+"/PROApp/Json.aspx?cmd=centre";
		StringRequest stringRequest = new StringRequest(JSON_URL,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					list=new ArrayList<CenterModel>();
					list.clear();
					JSONObject jsonObject = new JSONObject(response);
					jsonArray = jsonObject.getJSONArray("Centre");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						CenterModel centremodel = new CenterModel();
						centremodel.setCenterID(c.getString("CentreID"));
						centremodel.setCentre(c.getString("Centre"));
						list.add(centremodel);
					}
					// Names and ids are copied in the same order, so position p in the spinner
					// gives name centrelist[p] and id centrelistid[p].
					centrelist=new ArrayList<String>();
					centrelist.clear();
					for (int i = 0; i < list.size(); i++) {
						String centre = list.get(i).getCentre()
								.toString();
						centrelist.add(centre);
					}
					centrelistid=new ArrayList<String>();
					centrelistid.clear();
					for (int i = 0; i < list.size(); i++) {
						String centre = list.get(i).getCenterID()
								.toString();
						centrelistid.add(centre);
					}
					centreadapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item,
							centrelist);
					selectcentre.setAdapter(centreadapter);
					selectcentre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							centreid=String.valueOf(centrelistid.get(position));
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},
		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server failure only shows Volley's error message in a toast.
				Toast.makeText(Makeappointment.this, error.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
		// Each call builds a new request queue for this single request.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(stringRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Writes today's date in dd-MM-yyyy form, the pattern that done() and the submit task use to
	 * parse the field.
	 */
	public void getCurrentDate(){
		Calendar c = Calendar.getInstance();        
        System.out.println("Current time => "+c.getTime());
        df = new SimpleDateFormat("dd-MM-yyyy");
        currentDate = df.format(c.getTime());
        txtDate.setText(currentDate);
	}
	
	/**
	 * Writes the current time as hh:mmaa, for example "03:45PM", the same form the submit task
	 * parses.
	 */
	public void getCurrentTime(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mmaa");
		String formattedDate = dateFormat.format(new Date()).toString();
		Log.i("wwwwww", formattedDate);
		txtTime.setText(formattedDate);
	}

	/**
	 * Reads the form and checks it. The date of birth, appointment date and appointment time must
	 * be non-empty, otherwise only a toast appears. With a network connection, a valid mobile
	 * number and a valid or empty email, it starts the submit task with the date and time text.
	 */
	public void done() {
		name=etname.getText().toString();
		mobile=etmobile.getText().toString().trim();
		email=etemail.getText().toString();
		address=etaddress.getText().toString();
		dob=etDob.getText().toString();
		remark=etremark.getText().toString();
		appointmentdate=txtDate.getText().toString();
		appointmenttime=txtTime.getText().toString();
		if(dob.trim().length() > 0 && appointmentdate.trim().length() > 0 && appointmenttime.trim().length() > 0){
			// The picker text, such as "5-3-" followed by the year, parses under dd-MM-yyyy and is
			// rewritten with zero padding in year-first order for the server; on a parse failure
			// newDobFormat keeps its earlier value.
			SimpleDateFormat dtformat = new SimpleDateFormat("dd-MM-yyyy");
			try {
				Date parseTime = dtformat.parse(dob);
				SimpleDateFormat dtformat1 = new SimpleDateFormat("yyyy-MM-dd");
				newDobFormat = dtformat1.format(parseTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Anything other than the male radio being checked, including no choice at all, is
			// sent as female.
			int selectedId = radioGroup.getCheckedRadioButtonId();
			if(selectedId==male.getId()){
				gender="Male";
			}else{
				gender="Female";
			}
		
			mobileMsg=isValidPhoneNumber(mobile);
			emailMsg=isValidEmail(email);
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				// The toast checks are independent, so several can show at once. Only the last two
				// branches submit, and they cannot both hold: one needs an email and the other
				// needs none, so the task starts at most once per press.
				if(mobile.length()>0 && mobileMsg==false){
					Toast.makeText(getApplicationContext(), "Please put correct mobile no.", Toast.LENGTH_SHORT).show();
				}
				if(mobile.length()<=0){
					Toast.makeText(getApplicationContext(), "Please put mobile no.", Toast.LENGTH_SHORT).show();
				}
				if(email.length()>0&& emailMsg==false){
					Toast.makeText(getApplicationContext(), "Please put correct emailid", Toast.LENGTH_SHORT).show();
				}	
				if(email.length()>0&&mobileMsg==true && emailMsg==true){
					String userdate = txtDate.getText().toString();
					String usertime = txtTime.getText().toString();
					new SendImageToServerJsonParsor().execute(userdate,usertime);
				}
				if(email.length()<=0&&mobileMsg==true){
					String userdate = txtDate.getText().toString();
					String usertime = txtTime.getText().toString();
					new SendImageToServerJsonParsor().execute(userdate,usertime);
				}
			} else {
				new CustomAlertDialog().alretdialog(Makeappointment.this, "Alert Message", "Please connect to Internet!!!");
			}
		}else{
			Toast.makeText(getApplicationContext(), "Please fill all fields ", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Accepts only exactly ten characters that also match Android's phone pattern; a nine- or
	 * eleven-character entry fails on length before the pattern is tried.
	 */
	public boolean isValidPhoneNumber(CharSequence phoneNumber){
		if (phoneNumber.length() < 10 || phoneNumber.length() > 10) {
			return false;
		} else {
			return !TextUtils.isEmpty(phoneNumber) && Patterns.PHONE.matcher(phoneNumber).matches();
		}
	}
	/**
	 * An empty value counts as invalid here; done() treats an empty email separately, so an email
	 * stays optional.
	 */
	public boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public void cancel() {
		finish();

	}

	/**
	 * Starts the camera app. The photo comes back in onActivityResult under CAMERA_REQUEST as a
	 * small bitmap in the "data" extra.
	 */
	public void capture() {
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);

	}
	
	/**
	 * Opens a date picker that starts on today. A date is accepted only if it is not before today.
	 * Both dates go through dd-MM-yyyy, which drops the time of day, so the comparison is by day.
	 */
	public void setDate(){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); 
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				 // The month index is zero-based, hence +1, and day and month are not padded;
				 // dd-MM-yyyy still parses the single digits.
				 userdate=dayOfMonth + "-"
						+ (monthOfYear + 1) + "-" + year;
				 
				 Log.i("TAG", "Selected Date"+userdate);
				 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				 java.util.Date strDate = null;
				try {
					strDate = sdf.parse(userdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// selectedDate is the padded form of the pick. setTime compares it with
				// formattedDate, written below, to know whether the chosen day is today.
				selectedDate=new SimpleDateFormat("dd-MM-yyyy").format(strDate);
				System.out.println(selectedDate);
				
				Calendar c = Calendar.getInstance();        
		        System.out.println("Current time => "+c.getTime());
		        java.util.Date current_date = null;
		        formattedDate = sdf.format(c.getTime());
		        try {
					current_date = sdf.parse(formattedDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		        // Picking today gives two equal midnights, after() is false, and the date is
		        // accepted; any earlier day is refused with a toast.
		        if(current_date.after(strDate)){
		           Toast.makeText(getApplicationContext(), "Please choose future date and time", Toast.LENGTH_LONG).show();
		        }else{
		        	  txtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"  + year);
		        }
				
			}}, mYear, mMonth, mDay);
		dpd.show();
	}
	
	/**
	 * Opens a 12-hour time picker that starts at the current time. Hours 8 through 18 are
	 * accepted; on today's date the time must also be later than now. The accepted time is written
	 * as hours, minutes and AM or PM.
	 */
	public void setTime(){
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		//Launch Time Picker Dialog 
		TimePickerDialog tpd = new TimePickerDialog(this,
			new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
					String selectedtime;
					String am_pm = "";
					String sdate;
					Date time2=null; 
					// Both times are parsed under HH:mm, so they share the same base day and
					// compare as times of day only.
					SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
					Date time1=null;
		            String currenttime = dateFormat.format(new Date()).toString();
		            try {
						time1 = dateFormat.parse(currenttime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// Same day as today: each hour band also checks against the current time; any
					// other day: only the hour window is checked.
					if(selectedDate.equals(formattedDate)){
						if(hourOfDay>12){
							if(hourOfDay>12 && hourOfDay < 19){
								am_pm = "PM";
								 // Example: 14 and 5 give "14:5", which parses as 14:05 and is
								 // shown as "02:05PM", the hh:mmaa form the submit task parses.
								 selectedtime = hourOfDay + ":"+ minute;
								 try {
									time2 = dateFormat.parse(selectedtime);
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
								 sdate = new SimpleDateFormat("hh:mm").format(time2);
								 if(time2.after(time1)){
									 System.out.println("date2 is Greater than my date1");
									 txtTime.setText(sdate+am_pm);
						        }else{  
						           Toast.makeText(getApplicationContext(), "Please choose future time", Toast.LENGTH_LONG).show(); 
						        }  
							}else{
								Toast.makeText(getApplicationContext(), "Please choose date between 8am to 7pm", Toast.LENGTH_LONG).show();
							}
						}
						 
						// Noon is compared in minutes since midnight with the time taken when the
						// dialog opened: 12:30 is 750, which beats 710 if the dialog opened at
						// 11:50.
						if(hourOfDay==12){
							am_pm = "PM";
							if(hourOfDay*60+minute > mHour*60+mMinute){
								txtTime.setText(hourOfDay + ":"+ minute+am_pm);
							}else{
								Toast.makeText(getApplicationContext(), "Please choose future time", Toast.LENGTH_LONG).show();
							}
						}
						
						if(hourOfDay<12){
							if(hourOfDay<12 && hourOfDay>7){
								am_pm = "AM";
								selectedtime = hourOfDay + ":" + minute;
								try {
									time2 = dateFormat.parse(selectedtime);
								} catch (ParseException e1) {
									e1.printStackTrace();
								}
								sdate = new SimpleDateFormat("hh:mm").format(time2);
								 if(time2.after(time1)){
									 System.out.println("date2 is Greater than my date1");
									 txtTime.setText(sdate+am_pm);
						        }else{  
						           Toast.makeText(getApplicationContext(), "Please choose future time", Toast.LENGTH_LONG).show(); 
						        }  
							}else{
								Toast.makeText(getApplicationContext(), "Please choose date between 8am to 7pm", Toast.LENGTH_LONG).show();
							}
						}
					}else{
						
						if(hourOfDay>12){
							if(hourOfDay>12 && hourOfDay < 19){
							// On other days the 24-hour value is turned into a 12-hour one by
							// subtracting 12, so 15 becomes 3 PM; hour and minute are not
							// zero-padded here.
							int hour = hourOfDay - 12;
							am_pm = "PM";
							txtTime.setText(hour + ":"+ minute+am_pm);
							}else{
								Toast.makeText(getApplicationContext(), "Please choose date between 8am to 7pm", Toast.LENGTH_LONG).show();
							}
						}
						 
						if(hourOfDay==12){
							am_pm = "PM";
							txtTime.setText(hourOfDay + ":"+ minute+am_pm);
						}
						
						if(hourOfDay<12){
							if(hourOfDay<12 && hourOfDay>7){
							am_pm = "AM";
							txtTime.setText(hourOfDay + ":"+ minute+am_pm);
							}else{
								Toast.makeText(getApplicationContext(), "Please choose date between 8am to 7pm", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}, mHour, mMinute,false);
		tpd.show();
	}

	/**
	 * Handles two results: request code 1 delivers a date of birth string in the "MESSAGE" extra,
	 * and the camera code delivers a photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1 && data!=null){
			String message = data.getStringExtra("MESSAGE");
			etDob.setText(message);
		}
		// The full camera bitmap is written to a new temp file as PNG and its path is recorded.
		// Then the first slot whose encoded string is empty gets a 300x300 thumbnail, its Base64
		// JPEG, its view and its delete button.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			try {	
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				filePath=filePathGenerator.getTempFilePath();
				arraylistPath.add(filePath);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				File f = new File(filePath);
				try (FileOutputStream fo = new FileOutputStream(f)) {
				    fo.write(bytes.toByteArray());
				}
				
				// str1 to str3 keep each slot's file path so the matching deleteimage method can
				// find and remove it; the path setters feed the large preview.
				if(encodedImage1.equals("")){
					str1=filePath;
					resized=Bitmap.createScaledBitmap(photo, 300, 300,true);
					drawable = new BitmapDrawable(getResources(), resized);
					imageView1.setBackground(drawable);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					encodedImage1 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
					captureImageTime=captureImageTime+1;
					imageView1.setVisibility(View.VISIBLE);
					btn1.setVisibility(View.VISIBLE);
					setFirstImagePath(filePath);
					counter=counter+1;
				}else if(encodedImage2.equals("")){
					str2=filePath;
					resized=Bitmap.createScaledBitmap(photo, 300, 300,true);
					drawable = new BitmapDrawable(getResources(), resized);
					imageView2.setBackground(drawable);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					encodedImage2 = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
					captureImageTime=captureImageTime+1;
					imageView2.setVisibility(View.VISIBLE);
					btn2.setVisibility(View.VISIBLE);
					setSecondImagePath(filePath);
					counter=counter+1;
				}else if(encodedImage3.equals("")){
					str3=filePath;
					resized=Bitmap.createScaledBitmap(photo, 300, 300,true);
					drawable = new BitmapDrawable(getResources(), resized);
					imageView3.setBackground(drawable);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					encodedImage3 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
					captureImageTime=captureImageTime+1;
					imageView3.setVisibility(View.VISIBLE);
					btn3.setVisibility(View.VISIBLE);
					setThirdImagePath(filePath);
					counter=counter+1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * These accessors keep each slot's saved file path; onClick decodes it to show a 400x400
	 * preview in the large image view.
	 */
	public void setFirstImagePath(String Path1){
		firstImagePath=Path1;
	}
	public String getFirstImagePath(){
		return firstImagePath;
	}
	
	public void setSecondImagePath(String Path2){
		secondImagePath=Path2;
	}
	public String getSecondImagePath(){
		return secondImagePath;
	}
	
	public void setThirdImagePath(String Path3){
		thirdImagePath=Path3;
	}
	public String getThirdImagePath(){
		return thirdImagePath;
	}
	

	/**
	 * Shows a confirmation that the back key cannot dismiss; its OK button closes the activity.
	 */
	protected void alretdialog() {
		AlertDialog.Builder mybulider = new AlertDialog.Builder(Makeappointment.this);
		mybulider.setCancelable(false);
		mybulider.setTitle("Confirmation");
		mybulider
				.setMessage("Appointment has been requested. You will receive the confirmation call soon. In case of Emergency call our helpline: 5550100100");
		mybulider.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		mybulider.create().show();
	}
	/**
	 * Downloads the full test list and replaces the tests cached in LabDatabase with it, entry by
	 * entry. On the UI thread it then binds the test names to the test autocomplete box.
	 */
	private class autoCompleteTestJsonParsor extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pDialog;
		/**
		 * True only when the whole response parsed; onPostExecute stores its opposite in the
		 * preference flag.
		 */
		private boolean loaded;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Makeappointment.this);
			pDialog.setMessage("Please Keep Patience! Investigation Loading…….");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
		    ServiceHandler sh = new ServiceHandler();
		    String url =IPAddressForProApp.IpAddress+"/proapp/json.aspx?cmd=investigation";
		    String jsonStr = sh.makeServiceCall(url, 1);
		    LabDatabase entry=new LabDatabase(Makeappointment.this);
			entry.open();
			// The cache is emptied before the response is checked. A null or unparsable reply
			// leaves it holding only the entries stored before the failure, and the flag then asks
			// for another download next time.
			entry.deleteInvestigationTests();
			entry.close();
			arraylistaddtest=new ArrayList<InvestigationTestsModel>();
			arraylistaddtest.clear();
		    if (jsonStr != null) {
		        try {
		            jsonarray = new JSONArray(jsonStr);
		            for (int i = 0; i < jsonarray.length(); i++) {
		                JSONObject c = jsonarray.getJSONObject(i); 
		                investigavionTest = new InvestigationTestsModel();
		                investigavionTest.setKey(c.getString(TAG_TYPEID));
		                investigavionTest.setValue(c.getString(TAG_ITEM));
						LabDatabase entry1=new LabDatabase(Makeappointment.this);
						entry1.open();
		                entry1.putInvestigationTests(investigavionTest);
						entry1.close();
		                arraylistaddtest.add(investigavionTest);
		            }
		            loaded = true;
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		    } else {
		        Log.e("ServiceHandler", "Couldn't get any data from the url");
		    }
		    return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()){
				pDialog.dismiss();
			}
			// Only names are shown; getValueFromAdapter later maps chosen names back to their
			// keys.
			testsArraylist=new ArrayList<String>();
			testsArraylist.clear();
			for (int i = 0; i < arraylistaddtest.size(); i++) {
				String values =arraylistaddtest.get(i).getValue().toString();
				testsArraylist.add(values);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item, testsArraylist);
			autoCompleteTextView.setAdapter(adapter);
			// The package task, which runs just before this one, clears the flag too: set it from
			// this download, so that a failed one is tried again on the next start.
			pref.setSearchRunOneTime(!loaded);
			autoCompleteTextView.setOnItemClickListener(Makeappointment.this);
		}
	}
	
	/**
	 * Downloads the packages, adds each one to LabDatabase and to arraylistaddpackage, then binds
	 * their names to the package box. A picked package joins the same selection list as tests, so
	 * both kinds share one list, one total and one key string.
	 */
	private class autoCompletePackageJsonParsor extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		   
			pDialog = new ProgressDialog(Makeappointment.this);
			pDialog.setMessage("Keep patience packages loading...  ");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
		    ServiceHandler sh = new ServiceHandler();
		    String url =IPAddressForProApp.IpAddress+"/proapp/json.aspx?cmd=package";
		    String jsonStr = sh.makeServiceCall(url, 1);
		    
		    // Replaced on the background thread; onPostExecute, the click handler and the detail
		    // button read it later.
		    arraylistaddpackage=new ArrayList<InvestigationPackageModel>();
			arraylistaddpackage.clear();
		    if (jsonStr != null) {
		        try {
		            jsonarray = new JSONArray(jsonStr);
		            for (int i = 0; i < jsonarray.length(); i++) {
		                JSONObject c = jsonarray.getJSONObject(i); 
		                investigavionPackage = new InvestigationPackageModel();
		                investigavionPackage.setKey(c.getString(TAG_PTYPEID));
		                investigavionPackage.setValue(c.getString(TAG_PITEM));
		                LabDatabase entry1=new LabDatabase(Makeappointment.this);
						entry1.open();
						entry1.putInvestigationTestPackage(investigavionPackage);
						entry1.close();
		                arraylistaddpackage.add(investigavionPackage);
		            }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		    } else {
		        Log.e("ServiceHandler", "Couldn't get any data from the url");
		    }
		    return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()){
				pDialog.dismiss();
			}

			packageArraylist=new ArrayList<String>();
			packageArraylist.clear();
			for (int i = 0; i < arraylistaddpackage.size(); i++) {
				String values =arraylistaddpackage.get(i).getValue().toString();
				packageArraylist.add(values);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item, packageArraylist);
			autoCompleteTextView1.setAdapter(adapter);
			pref.setSearchRunOneTime(false);
			autoCompleteTextView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A pick is added only when the box text equals a downloaded package name exactly.
				// A repeat is refused with a toast; a new one goes to the front of the selection,
				// the list view gets a new package adapter, and the total is recomputed.
				String packages=autoCompleteTextView1.getText().toString(); 
					if(packages.length()>0){
					test1 = new ArrayList<String>();
					test1.clear();
					for (int q = 0; q < arraylistaddpackage.size(); q++) {
						String value =arraylistaddpackage.get(q).getValue().toString();
						test1.add(value);
					}
					for (int i = 0; i < test1.size(); i++) {
						if (packages.equals(test1.get(i).toString())) {
							if (arraylistForAddTests.contains(packages)) {
								Toast.makeText(Makeappointment.this, "You Have Already Selected",Toast.LENGTH_SHORT).show();
								autoCompleteTextView1.setText("");
								return;
							}
							arraylistForAddTests.add(0,packages);
		                    Toast.makeText(Makeappointment.this, "Test SuccessFully Added",Toast.LENGTH_SHORT).show();
		                    autoCompleteTextView1.setText("");
							CustomListAdapterPackage adapter=new CustomListAdapterPackage(Makeappointment.this, arraylistForAddTests);
							listvw.setAdapter(adapter);
							listvw.setVisibility(View.VISIBLE);
							getTestsValue();
							// Lets the list scroll inside a scrolling parent: a press tells the
							// parent not to steal the gesture, a release lets it again, and the
							// list then handles and consumes the event itself.
							listvw.setOnTouchListener(new View.OnTouchListener() {
								// Setting on Touch Listener for handling the touch inside ScrollView
								@Override
								public boolean onTouch(View v, MotionEvent event) {
								// Disallow the touch request for parent scroll on touch of child view
								int action = event.getAction();
								switch (action) {
									case MotionEvent.ACTION_DOWN:
										v.getParent().requestDisallowInterceptTouchEvent(true);
										break;
									case MotionEvent.ACTION_UP:
										v.getParent().requestDisallowInterceptTouchEvent(false);
										break;
								}
								v.onTouchEvent(event);
								return true;
								}
							});
						}
					}
					}
				}
			});
		}
	}
	
	/**
	 * Builds the appointment date and time and calls WebService.bookAppointment off the UI thread.
	 * On success it sends a notification request to the SMS gateway and shows the confirmation;
	 * otherwise it shows a retry toast.
	 */
	private class SendImageToServerJsonParsor extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Makeappointment.this);
			pDialog.setMessage("Please wait a moment ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			String userdate = params[0];
			String usertime = params[1];
			// The date text and a time like "02:05PM" are joined and parsed with an English locale
			// so the AM/PM marker matches. The result is written in 24-hour form, ending "14:05".
			SimpleDateFormat dtformat = new SimpleDateFormat("dd-MM-yyyy hh:mmaa",Locale.ENGLISH);
			try {
				Date parseTime = dtformat.parse(userdate+" "+usertime);
				SimpleDateFormat dtformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				datetime = dtformat1.format(parseTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			try {
				// The image argument joins the three Base64 strings with commas, so empty slots
				// leave empty parts: only slot 1 filled gives the data followed by ",,". If the
				// call throws, status keeps whatever it held before.
				status=WebService.bookAppointment(title,name,newDobFormat,address,gender,mobile,email,state,datetime,getKeys,encodedImage1+","+encodedImage2+","+encodedImage3,remark,centreid);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;	
		} 
	
		
		@Override
		protected void onPostExecute(Void result) {
			// Closes the activity-level progress dialog that onPreExecute opened.
			pDialog.dismiss();
			if(status){
				String url="";
				patientname= etname.getText().toString();
				patientMobile= etmobile.getText().toString();
				// The message carries the patient name and mobile number currently in the fields
				// and is URL-encoded as UTF-8 for the query string; if encoding fails, url becomes
				// empty.
				String s= " Dear Team, "+patientname+" has booked new Appointment. Please call him on "+patientMobile+" to confirm the Appointment.";
				try {
				   url = IPAddressForProApp.SmsGateway+"smpp/sendsms?username=demo_user&password=PASSWORD_PLACEHOLDER&to="+mobnum+"&from=CLINIC&text="+URLEncoder.encode(s,"UTF-8");
				} catch (Exception e) {
				    url = "";
				}
				// The gateway reply is not read; the confirmation dialog appears as soon as the
				// request has started.
				new RequestTask().execute(url);
				alretdialog();
			}else{
				Toast.makeText(getApplicationContext(), "Appointment could not be booked, please try again", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Performs one HTTP GET off the UI thread and returns the body as a string; any exception is
	 * logged and an empty string is returned.
	 */
	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {
			String result = "";
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(new HttpGet(uri[0]));
				InputStream inputStream = httpResponse.getEntity().getContent();
				// A null content stream yields the text "Did not work!" instead of a body.
				if (inputStream != null)
					result = convertInputStreamToString(inputStream);
				else
					result = "Did not work!";
			} catch (Exception e) {
				Log.d("InputStream", e.getLocalizedMessage());
			}
			return result;
		}

		/**
		 * Reads the body line by line and joins the lines without separators, so "a\nb" becomes
		 * "ab"; the stream is closed at the end.
		 */
		private String convertInputStreamToString(InputStream inputStream) throws IOException {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;
			inputStream.close();
			return result;
		} 
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Finds slot 1's path in arraylistPath, removes it and deletes the file. If the file still
	 * exists, it also frees the slot by clearing encodedImage1, so the next capture fills it, and
	 * hides the thumbnail, its delete button and the large preview.
	 */
	public void deleteimage1(){
		for (int i = 0; i < arraylistPath.size(); i++) {
			if(str1.equals(arraylistPath.get(i).toString())){
				arraylistPath.remove(i);
				File file = new File(str1);
				if(file.exists()){
					file.delete();
					encodedImage1="";
					imageView1.setVisibility(View.GONE);
					btn1.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
				}	
			}	
		}
		counter=1;
		captureImageTime=captureImageTime-1;
	}
	
	/**
	 * Does the same for slot 2: removes its path, deletes its file and, when the file existed,
	 * clears encodedImage2 and hides its views.
	 */
	public void deleteimage2(){
		for (int i = 0; i < arraylistPath.size(); i++) {
			if(str2.equals(arraylistPath.get(i).toString())){
				arraylistPath.remove(i);
				File file = new File(str2);
				if(file.exists()){
					file.delete();
					encodedImage2="";
					imageView2.setVisibility(View.GONE);
					btn2.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
				}
			}
		}
		if(counter==1){
			counter=1; 
		}else{
			counter=2;
		}
		captureImageTime=captureImageTime-1;
		
	}
	/**
	 * Does the same for slot 3: removes its path, deletes its file and, when the file existed,
	 * clears encodedImage3 and hides its views.
	 */
	public void deleteimage3(){
		for (int i = 0; i < arraylistPath.size(); i++) {
			
			if(str3.equals(arraylistPath.get(i).toString())){
				arraylistPath.remove(i);
				File file = new File(str3);
				if(file.exists()){
					file.delete();
					encodedImage3="";
					imageView3.setVisibility(View.GONE);
					btn3.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
				}		
			}	
		}
		if(counter==2){
			counter=2;
		}else{
			counter=3;
		}
		if(counter==1){
			counter=1;
		}
		captureImageTime=captureImageTime-1;
	
	}
	
    /**
     * Turns the chosen names into keys. All test matches come first, then all package matches,
     * each followed by a comma. A test with key 7 and a package with key 31 give "7,31," whatever
     * order they were picked in.
     */
    public void getValueFromAdapter(){
     try {
		// Reset on every call, so pressing Done again does not append the same keys twice.
		getKeys="";
		for (int j = 0; j <arraylistForAddTests.size(); j++) {
			String getItemFromList=arraylistForAddTests.get(j);
			for (int q = 0; q < arraylistaddtest.size(); q++) {
				if (getItemFromList.equals(arraylistaddtest.get(q).getValue().toString())) {
					key =arraylistaddtest.get(q).getKey().toString();
					getKeys=getKeys+key+",";
				}
			}
		}
		for (int j = 0; j <arraylistForAddTests.size(); j++) {
			String getItemFromList=arraylistForAddTests.get(j);
			for (int q = 0; q < arraylistaddpackage.size(); q++) {
				if (getItemFromList.equals(arraylistaddpackage.get(q).getValue().toString())) {
					key1 =arraylistaddpackage.get(q).getKey().toString();
					getKeys=getKeys+key1+",";
				}
			}
		}
		System.out.print(getKeys);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}

    /**
     * Static, so code without a reference to the activity can set the total label; 450 is shown as
     * "Rs450".
     */
    public static void getRemainingTestsValues(int value){
    	txtForShowAmount.setText("Rs"+value);
   }
    
    /**
     * Adds up the amount at the end of each chosen name and shows the running sum. With an empty
     * selection the label is left as it was.
     */
    public void getTestsValue(){
    	convertToInt=0;
    	for (int j = 0; j < arraylistForAddTests.size(); j++) {
			// The regex removes everything up to the last '@', so "Lipid Profile@650" yields 650.
			// Every name must end in a whole number after '@', or parseInt throws
			// NumberFormatException.
			String getTestAmount=arraylistForAddTests.get(j).toString().replaceAll(".*@", "");
			int getIntegerTestValue=Integer.parseInt(getTestAmount);
			convertToInt=convertToInt+getIntegerTestValue;
			txtForShowAmount.setText("Rs"+convertToInt);
    	}
    }
    
	/**
	 * Handles picks from the test box. If the box text equals a cached test name exactly and is
	 * not yet chosen, it goes to the front of the selection, the list view gets a new test
	 * adapter, and the total is recomputed.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		String tests=autoCompleteTextView.getText().toString(); 
		if(tests.length()>0){
			LabDatabase entry = new LabDatabase(this);
			entry.open();
			// Reloads the tests from the cache on every pick, which also replaces the list that
			// key lookup uses.
			arraylistaddtest=entry.getInvestigationTests();
			entry.close();
			test = new ArrayList<String>();
			test.clear();
			for (int q = 0; q < arraylistaddtest.size(); q++) {
				String value =arraylistaddtest.get(q).getValue().toString();
				test.add(value);
			}
			
			for (int i = 0; i < test.size(); i++) {
				if (tests.equals(test.get(i).toString())) {
					if (arraylistForAddTests.contains(tests)) {
						Toast.makeText(this, "You Have Already Selected",Toast.LENGTH_SHORT).show();
						autoCompleteTextView.setText("");
						return;
					}
					arraylistForAddTests.add(0,tests);
                    Toast.makeText(this, "Test SuccessFully Added",Toast.LENGTH_SHORT).show();
                    autoCompleteTextView.setText("");
					CustomListAdapter adapter=new CustomListAdapter(this, arraylistForAddTests);
					listvw.setAdapter(adapter);
					listvw.setVisibility(View.VISIBLE);
					getTestsValue();
					listvw.setOnTouchListener(new View.OnTouchListener() {
						// Setting on Touch Listener for handling the touch inside ScrollView
						@Override
						public boolean onTouch(View v, MotionEvent event) {
						// Disallow the touch request for parent scroll on touch of child view
						int action = event.getAction();
						switch (action) {
							case MotionEvent.ACTION_DOWN:
								v.getParent().requestDisallowInterceptTouchEvent(true);
								break;
							case MotionEvent.ACTION_UP:
								v.getParent().requestDisallowInterceptTouchEvent(false);
								break;
						}
						v.onTouchEvent(event);
						return true;
						}
					});
				}
			}
			
		}
		
	}
	
	/**
	 * Sends each click to its handler by view id.
	 */
	@Override
	public void onClick(View v) {
		  	switch (v.getId()){
	        case R.id.btnsetDob:
	        	setDOB();
	            break;
	        case R.id.btnsetdate:
				setDate();
				// Clears the time when the date picker opens, even if it is then cancelled,
				// because a time checked against the old date may not suit the new one.
				txtTime.setText("");
				break;
	        case R.id.btnsettime:
	        	// A date must come first, since setTime compares the chosen day with today through
	        	// selectedDate.
	        	if(txtDate.getText().toString().trim().length() == 0){
					Toast.makeText(getApplicationContext(), "please select appointment date", Toast.LENGTH_SHORT).show();
				}else{
					setTime();
				}
				break;
			case R.id.appointimageView1:
				// Tapping a thumbnail decodes that slot's saved PNG file and shows a 400x400 copy
				// in the large image view.
				resized=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(getFirstImagePath()),400,400,true);
				drawable = new BitmapDrawable(getResources(), resized);
				imageView.setBackground(drawable);
				imageView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn1:
				deleteimage1();
				break;
			case R.id.appointimageView2:
				resized=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(getSecondImagePath()),400,400,true);
				drawable = new BitmapDrawable(getResources(), resized);
				imageView.setBackground(drawable);
				imageView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn2:
				deleteimage2();
				break;
			case R.id.appointimageView3:
				resized=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(getThirdImagePath()),400,400,true);
				drawable = new BitmapDrawable(getResources(), resized);
				imageView.setBackground(drawable);
				imageView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn3:
				deleteimage3();
				break;
			case R.id.btn_appointdone:
				// Keys are rebuilt only when something is selected; with nothing selected getKeys
				// keeps its earlier value, empty at the start.
				if(arraylistForAddTests.size()>0){
					getValueFromAdapter();
				}
				done();	
				break;
			case R.id.btn_appointcancel:
				cancel();
				break;
			case R.id.btn_appointcapture:
				// At most three photos, one for each thumbnail slot.
				if(captureImageTime<3){
					capture();	
				}else{
					Toast.makeText(getApplicationContext(), "You can captured only three images", Toast.LENGTH_SHORT).show();
				}
				break;
		    } 
		
	}
	
	/**
	 * Opens a date-of-birth picker that starts on today. A date is accepted only if it is strictly
	 * before today, compared by day after formatting through dd-MM-yyyy.
	 */
	public void setDOB(){
	 final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); 
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		 DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			    @Override
			    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			    	String userSelectedDob=dayOfMonth + "-"
							+ (monthOfYear + 1) + "-" + year;
					 
					 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
					 java.util.Date strDate = null;
					try {
						strDate = sdf.parse(userSelectedDob);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					Calendar c = Calendar.getInstance();        
			        System.out.println("Current time => "+c.getTime());
			        java.util.Date current_date = null;
			        String formattedDate = sdf.format(c.getTime());
			        try {
						current_date = sdf.parse(formattedDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
			        // Picking today gives equal midnights, after() is false, and the toast asks
			        // for a correct date; any earlier day is written to the field.
			        if(current_date.after(strDate)){
			        	etDob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"  + year);
			        }else{
			        	Toast.makeText(getApplicationContext(), "Kindly select the correct Date of Birth", Toast.LENGTH_LONG).show();
			        }
			    	
			 }}, mYear, mMonth, mDay);
		 // The negative button also clears any date of birth already shown before dismissing.
		 dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
			        new DialogInterface.OnClickListener() {
			           @Override
			            public void onClick(DialogInterface dialog, int which) {
			        	   etDob.setText("");
			               dialog.dismiss();
			            }
			        });
		 dpd.show();
 }
	
	
/**
 * One handler for both spinners, told apart by view id. The chosen title drives the gender radios
 * and the chosen state is copied into its read-only field; title and state are sent by the submit
 * task.
 */
@Override
public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
	Spinner spinner = (Spinner) parent;
	// Check which spinner triggered the listener
	
	if (spinner.getId() == R.id.spinnerForTitle) {
		title = spinnerForTitle.getItemAtPosition(position).toString();
		if (title.equals("Mr.")) {
			male.setChecked(true);
			female.setChecked(false);
		} else {
			male.setChecked(false);
			female.setChecked(true);
		}
	} else if (spinner.getId() == R.id.spinnerForStates) {
		state = spinnerForStates.getItemAtPosition(position).toString();
		edittextForStates.setText(state);
	}	
}

@Override
public void onNothingSelected(AdapterView<?> arg0) {
}
	
/**
 * Loads the centres through JSONParser on a background thread and fills the centre spinner in the
 * same way as loadCentre, with a progress dialog the user can cancel.
 */
private class JSONParse extends AsyncTask<String, String, JSONObject> {
	private ProgressDialog pDialog;
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(Makeappointment.this);
		pDialog.setMessage("Please Keep Patience! Centre Loading…….");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		JSONParser jParser = new JSONParser();
		String url =IPAddressForProApp.IpAddress+"/PROApp/Json.aspx?cmd=centre";
		System.out.println("url is:"+url);
		Log.d("URL", url);
		return jParser.getJSONFromUrl(url);
	}
	@Override
	protected void onPostExecute(JSONObject json) {
		// The dialog closes before parsing, so it goes away even when the JSON is missing or
		// malformed and the catch below only prints the error.
		pDialog.dismiss();
		try {
			list=new ArrayList<CenterModel>();
			list.clear();
			jsonArray = json.getJSONArray("Centre");
			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject c = jsonArray.getJSONObject(i);
				
				CenterModel centremodel = new CenterModel();
				centremodel.setCenterID(c.getString("CentreID"));
				centremodel.setCentre(c.getString("Centre"));
				list.add(centremodel);
			}
			centrelist=new ArrayList<String>();
			centrelist.clear();
			for (int i = 0; i < list.size(); i++) {
				String centre = list.get(i).getCentre()
						.toString();
				centrelist.add(centre);
			}
			centrelistid=new ArrayList<String>();
			centrelistid.clear();
			for (int i = 0; i < list.size(); i++) {
				String centre = list.get(i).getCenterID()
						.toString();
				centrelistid.add(centre);
			}
			centreadapter = new ArrayAdapter<String>(Makeappointment.this,R.layout.spinner_item,
					centrelist);
			selectcentre.setAdapter(centreadapter);
			selectcentre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					centreid=String.valueOf(centrelistid.get(position));
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
}
}
