/*
 * Draws Report's flat row list and downloads a PDF of the tests the user ticks. Section rows show
 * the lab ID, patient details and a download control. Test rows show a title, a Ready or Pending
 * status and a checkbox that adds its test ID to, or removes it from, a list shared by all rows.
 * Download joins the ticked IDs into one comma-separated query, and DownloadFile fetches the PDF
 * in the background into a fixed file on external storage. When the download succeeds, view passes
 * that file to an app that can show PDFs.
 */
package com.norleno.lisapp.lis;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norleno.lisapp.IpAddress.IPAddressForProApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ReportAdapter extends ArrayAdapter<Item> {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	String finalstring="";
	private Context context;
	/**
	 * Reused by every download click and emptied before each join.
	 */
	StringBuilder stringBuilder = new StringBuilder();
	private ArrayList<Item> items;
    private LayoutInflater vi;
    /**
     * Test IDs that are ticked, in the order they were ticked; one list serves every section, so a
     * download sends the ticked tests of all labs, not only those under the pressed header.
     */
    ArrayList<String> list=new ArrayList<String>();

    public ReportAdapter(Context context,ArrayList<Item> items) {
            super(context,0,items);        
           this.context = context;
           this.items = items;
            vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new view for every item that is not null, so each row's listeners are bound to
     * its own item; convertView comes back unchanged only when the item is null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final Item i=items.get(position);
        if (i!= null) {
            if(i.isSection()){
                final ReportSectionItem rs=(ReportSectionItem)i;
                v=vi.inflate(R.layout.list_report_section, null);

                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);
               
                TextView labid=v.findViewById(R.id.list_report_section_labid);
                TextView date=v.findViewById(R.id.list_report_section_date);
                TextView name=v.findViewById(R.id.list_report_section_name);
                TextView age=v.findViewById(R.id.list_report_section_age);
                TextView gender=v.findViewById(R.id.list_report_section_gender);
                TextView dowmload=v.findViewById(R.id.download);
                dowmload.setOnClickListener(new View.OnClickListener() {
                    String str;
                    @Override
                    public void onClick(View arg0) {
                        // Join example: ticking test IDs 12 then 15 gives "12,15,", with the
                        // trailing comma; with nothing ticked the string is empty and only the
                        // toast appears.
                        stringBuilder.setLength(0);
                        for(int i=0;i<list.size();i++){
                            stringBuilder.append(list.get(i)+",");
                        }
                        str=stringBuilder.toString();
                        if(str.equals(""))
                        {
                            Toast.makeText(getContext(),"Pleaes select the test", Toast.LENGTH_LONG).show();
                        }
                        else{
                        startDownload(str);
                       }

                    }
                });

                labid.setText(rs.getTitle());
                date.setText(rs.getdate());
                name.setText(rs.getName());
                age.setText(rs.getAge());
                gender.setText(rs.getGender());
                               
            }else{
            	final ReportItem ri=(ReportItem) i;
                v = vi.inflate(R.layout.entry_item_report, null);
                final TextView reporttitle = v.findViewById(R.id.list_report_item_title);
                final TextView ready = v.findViewById(R.id.list_report_item_status);
                final CheckBox checkBox = v.findViewById(R.id.checkBox1);
                final String str=ri.getTestid();
                // Restores the tick from the shared list before the listener is attached, so
                // rebuilding a scrolled row does not add its ID a second time.
                checkBox.setChecked(list.contains(str));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Ticking appends the ID; unticking removes its first match from the list.
                        if(isChecked){
                            list.add(str);
                        }
                        if(!isChecked){
                            list.remove(str);
                        }

                        for (int j= 0; j < list.size(); j++) {
                            System.out.println("String value is:"+list.get(j));
						}

                    }
                });


                if (reporttitle != null) {
                	 reporttitle.setText(ri.reporttitle);
                }
                // Status "1" shows a green Ready. Status "0" shows a red Pending and hides the
                // checkbox, so that test cannot be ticked. Any other value keeps the layout's
                // defaults.
                String status=ri.ready;
                String one="1";
                String zero="0";
                
                if (ready != null && one.equals(status)) {
                    ready.setText("Ready");
                 ready.setTextColor(Color.parseColor("#008000"));
                }else if (ready != null && zero.equals(status)) {
                    ready.setText("Pending");
                    ready.setTextColor(Color.RED);
                }
                if (checkBox != null && zero.equals(status)) {
                    checkBox.setVisibility(View.GONE);
                }
            }      
       }
       return v;
}
    /**
     * Example: "12,15," becomes the server address plus
     * /Lab/labreportnew.aspx?TestID=12,15,&Phead=0; the IDs go into the URL as they are.
     */
    private void startDownload(String str) 
    {


        String url =IPAddressForProApp.IpAddress+"/Lab/labreportnew.aspx?TestID="+str+"&Phead=0";
        new DownloadFile().execute(url);

    }
    /**
     * Opens Text_Report.pdf from the external storage root with an ACTION_VIEW intent of type
     * application/pdf and shows whatever the last download wrote there; a toast replaces the crash
     * when no app handles that type.
     */
    public void view() {

        File pdfFile = new File(Environment.getExternalStorageDirectory() +"/Text_Report.pdf");
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
	        context.startActivity(pdfIntent);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
	    }

    }
    /**
     * doInBackground returns null on success or an error message, and onPostExecute uses that to
     * choose between opening the PDF and showing a toast.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// Built on the adapter's context and not cancelable, so the user waits until onPostExecute
    	// dismisses it.
    	pDialog = new ProgressDialog(context); 
        pDialog.setMessage("loading");
    	pDialog.setIndeterminate(false);
    	pDialog.setCancelable(false);
    	pDialog.show();
    }

    @Override
    protected String doInBackground(String... url) {
        try {
            URL downloadUrl = new URL(url[0]);
            URLConnection conexion = downloadUrl.openConnection();
            conexion.connect();

            // This connection supplies only the length used for progress; the body is read from a
            // second request opened by openStream below.
            int lenghtOfFile = conexion.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

            // Try-with-resources closes both streams even when a read or write throws, before the
            // catch returns the message.
            try (InputStream input = new BufferedInputStream(downloadUrl.openStream());
                 OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() +"/Text_Report.pdf")) {

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Copies in 1024-byte chunks until read returns -1; progress is total*100 divided
                // by the file length, so 512 bytes read of a 2048-byte file publishes "25".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
            }
        } catch (Exception e) {
            // nothing to open: the viewer would show a missing, partial or old report
            return "The report could not be downloaded";
        }
        return null;
    }
    /**
     * Progress goes to the log only; the dialog keeps showing its fixed message.
     */
    protected void onProgressUpdate(String... progress) {
        
        Log.d("ANDRO_ASYNC",progress[0]);
    }

    @Override
    protected void onPostExecute(String error) {
    	super.onPostExecute(error);
        // dismiss the dialog after the file was downloaded 
        pDialog.dismiss();
        // Null means the copy finished, so the newly written file is opened.
        if (error == null) {
            view();
        } else {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }

    }
}

}
