/*
 * Stores the app's local data in one SQLite database of eight tables: a person register, services,
 * centres, three report tables and two investigation key/value tables. Callers must call open()
 * before any other method, because every query goes through the writable handle that open()
 * creates, and close() when finished. Each put method copies a model or an argument list into
 * ContentValues and inserts one row. Each get method reads every row of one table into a new list.
 * The delete methods empty whole tables. DbHelper builds the schema and, when Version rises, drops
 * and rebuilds every table.
 */
package com.norleno.lisapp.lis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norleno.lisapp.model.CenterModel;
import com.norleno.lisapp.model.InvestigationPackageModel;
import com.norleno.lisapp.model.InvestigationTestsModel;
import com.norleno.lisapp.model.ReportModel;
import com.norleno.lisapp.model.SearchServiceModel;

import java.util.ArrayList;
import java.util.List;

public class LabDatabase {

    //Register table
    private static final String Table_Name = "Register";                         //table name

    /**
     * Primary-key column shared by every table. Each read method puts it first in its projection,
     * so data columns start at cursor index 1 and index 0 is never copied into a model.
     */
    public static final String Column_Id = "_Id";
    private static final String Column_Name = "Person_Name";
    private static final String Column_DateOfBirth = "Person_DateOfBirth";
    private static final String Column_Mobile = "Person_Mobile";
    private static final String Column_Address = "Person_Address";
    private static final String Column_Location = "Person_Location";
    private static final String Column_Email = "Person_Email";




    //Service Table
    private static final String Table_Service = "Service";
    private static final String Service_Department = "Department";
    private static final String Service_Test = "Test";

    //Center Table
    private static final String Table_Centre = "Centre";
    private static final String Centre_CentreID = "CentreID";
    private static final String Centre_CentreName = "Centre";
    private static final String Centre_Address = "Address";
    private static final String Centre_Contact = "Contact";

    //Report Table
    private static final String Table_Report = "Report";
    private static final String Report_Name = "NAME";
    private static final String Report_Gender = "Gender";
    private static final String Report_Age = "Age";
    /**
     * Same column name as Report_HeaderLabID, and the ReportChild table is also created with this
     * constant.
     */
    private static final String Report_LabID = "LabID";
    private static final String Report_Date = "Date";
    private static final String Report_ReportDate = "ReportDate";
    private static final String Report_ReportTime = "ReportTime";
    private static final String Report_ReportTitle = "ReportTitle";
    private static final String Report_Report_Ready = "Report_Ready";

    private static final String Table_ReportHeader = "ReportHeader";
    private static final String Report_HeaderName = "NAME";
    private static final String Report_HeaderGender = "Gender";
    private static final String Report_HeaderAge = "Age";
    private static final String Report_HeaderLabID = "LabID";
    private static final String Report_HeaderDate = "Date";




    /**
     * Holds one row per report title and readiness flag, keyed by a LabID column of the same name
     * as in the header table.
     */
    private static final String Table_ReportChild = "ReportChild";
    private static final String Report_ChildReportTitle = "ReportTitle";
    private static final String Report_ChildReport_Ready = "Report_Ready";


    //Investigation Tables
    private static final String Table_InvestigationTests = "InvestigationTests";
    private static final String InvestigationTests_Key= "InvestigationKey";
    private static final String InvestigationTests_Value = "InvestigationValue";

    private static final String Table_InvestigationPackages = "InvestigationPackages";
    private static final String InvestigationPackages_Key= "InvestigationPKey";
    private static final String InvestigationPackages_Value = "InvestigationPValue";


    //Database Name and it's version
    private static final String Database_Name = "Data_Lis";     //Database name
    /**
     * Raising this value makes the helper run onUpgrade on the next open(), which discards every
     * stored row.
     */
    private static final int Version = 4;      //Database version

    /**
     * Stays null until open() is called, so any method called before open() has no helper or
     * handle to use.
     */
    private DbHelper ourHelper;
    private Context ourContext;
    private SQLiteDatabase ourSQLiteDatabase;

    /**
     * Only keeps the context. No database file is touched until open().
     */
    public LabDatabase(Context c)
    {
        ourContext = c;
    }

    /**
     * Returns this so construction and opening can be chained. getWritableDatabase runs onCreate
     * when no database file exists, or onUpgrade when the stored version is lower than Version.
     */
    public LabDatabase open()
    {
        ourHelper = new DbHelper(ourContext);
        ourSQLiteDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper and the database it opened. Another open() is needed before the next
     * query.
     */
    public void close()
    {
        ourHelper.close();
    }


    //Insert a row into the ReportHeader table
    public long putReportHeaderValues(ReportModel report) {

        // All five header columns are NOT NULL, so a null getter result makes insert return -1
        // instead of a row id.
        ContentValues reportheaderitems = new ContentValues();
        reportheaderitems.put(Report_HeaderName, report.getName());
        reportheaderitems.put(Report_HeaderGender, report.getGender());
        reportheaderitems.put(Report_HeaderAge, report.getAge());
        reportheaderitems.put(Report_HeaderLabID, report.getLabid());
        reportheaderitems.put(Report_HeaderDate, report.getDate());



        return ourSQLiteDatabase.insert(Table_ReportHeader, null, reportheaderitems);
    }

    //Insert a row into the ReportChild table
    public long putReportChildValues(ReportModel report) {

        ContentValues reportChilditems = new ContentValues();
        reportChilditems.put(Report_ChildReportTitle, report.getReporttitle());
        // Reuses the report table's LabID constant. This works because ReportChild was created
        // with that same column name.
        reportChilditems.put(Report_LabID, report.getLabid());
        reportChilditems.put(Report_ChildReport_Ready, report.getReady());


        return ourSQLiteDatabase.insert(Table_ReportChild, null, reportChilditems);
    }
    //Insert a row into the Report table
    public long putReportValues(String name, String gender,
                                String age, String labid, String date, String reportdate,
                                String reporttime, String reporttitle, String report_ready) {

        // The nine arguments map one-to-one onto the Report columns. A null in any of them makes
        // the insert fail with -1, because every column is NOT NULL.
        ContentValues reportitems = new ContentValues();
        reportitems.put(Report_Name, name);
        reportitems.put(Report_Gender, gender);
        reportitems.put(Report_Age, age);
        reportitems.put(Report_LabID, labid);
        reportitems.put(Report_Date, date);
        reportitems.put(Report_ReportDate, reportdate);
        reportitems.put(Report_ReportTime, reporttime);
        reportitems.put(Report_ReportTitle, reporttitle);
        reportitems.put(Report_Report_Ready, report_ready);


        return ourSQLiteDatabase.insert(Table_Report, null, reportitems);
    }

    //Insert a row into the Centre table
    public long putCentreValues(String centreid, String centrename, String centreaddress, String centrecontact) {

        ContentValues centreitems = new ContentValues();
        centreitems.put(Centre_CentreID, centreid);
        centreitems.put(Centre_CentreName, centrename);
        centreitems.put(Centre_Address, centreaddress);
        centreitems.put(Centre_Contact, centrecontact);


        return ourSQLiteDatabase.insert(Table_Centre, null, centreitems);
    }


    //Insert a row into the Register table
    public long putValues(String username, String userdateOfBirth, String usermobile,
                          String useraddress, String userlocation, String useremail) {

        // Any null argument violates the NOT NULL schema, and insert then returns -1.
        ContentValues cv = new ContentValues();

        cv.put(Column_Name, username);
        cv.put(Column_DateOfBirth,userdateOfBirth);
        cv.put(Column_Mobile,usermobile);
        cv.put(Column_Address, useraddress);
        cv.put(Column_Location,userlocation);
        cv.put(Column_Email,useremail);

        return ourSQLiteDatabase.insert(Table_Name, null, cv);
    }

    //Read all rows of the Report table
    public ArrayList<ReportModel> getReportData()
    {
        // The order of this projection fixes the cursor indexes used below: 1 is NAME and 9 is
        // Report_Ready.
        String[] columns ={Column_Id,Report_Name,Report_Gender,Report_Age,Report_LabID,Report_Date,Report_ReportDate
                ,Report_ReportTime,Report_ReportTitle,Report_Report_Ready};
        Cursor c= ourSQLiteDatabase.query(Table_Report, columns, null, null, null, null, null);

        ArrayList<ReportModel> rows= new ArrayList<ReportModel>();

        // moveToFirst is false on an empty table, so the method returns an empty list rather than
        // null.
        if(c.moveToFirst())
        {
            do {
                ReportModel model = new ReportModel();
                model.setName(c.getString(1));
                model.setGender(c.getString(2));
                model.setAge(c.getString(3));
                model.setLabid(c.getString(4));
                model.setDate(c.getString(5));
                model.setReportdate(c.getString(6));
                model.setReporttime(c.getString(7));
                model.setReporttitle(c.getString(8));
                model.setReady(c.getString(9));

                rows.add(model);

            }while (c.moveToNext());
        }
        // The cursor is closed before returning, so the models hold copied strings and no live
        // cursor.
        c.close();
        return rows;
    }

    //Read all rows of the Centre table
    public ArrayList<CenterModel> getCentreData()
    {
        // Index 1 is CentreID, 2 the centre name, 3 the address and 4 the contact.
        String[] columns ={Column_Id,Centre_CentreID,Centre_CentreName,Centre_Address,Centre_Contact};
        Cursor c= ourSQLiteDatabase.query(Table_Centre, columns, null, null, null, null, null);

        ArrayList<CenterModel> rows= new ArrayList<CenterModel>();

        if(c.moveToFirst())
        {
            do {
                CenterModel model = new CenterModel();
                model.setCenterID(c.getString(1));
                model.setCentre(c.getString(2));
                model.setAddress(c.getString(3));
                model.setContact(c.getString(4));

                rows.add(model);

            }while (c.moveToNext());
        }
        c.close();
        return rows;
    }
    //Read all rows of the ReportHeader table
    public ArrayList<ReportModel> getReportHeaderData()
    {

        // Only the five header fields are filled. The report date, time, title and ready fields
        // stay at ReportModel defaults.
        String[] columns ={Column_Id,Report_HeaderName,Report_HeaderGender,Report_HeaderAge,Report_HeaderLabID,Report_HeaderDate};
        Cursor c= ourSQLiteDatabase.query(Table_ReportHeader, columns, null, null, null, null, null);

        ArrayList<ReportModel> rows= new ArrayList<ReportModel>();

        if(c.moveToFirst())
        {
            do {
                ReportModel model = new ReportModel();
                model.setName(c.getString(1));
                model.setGender(c.getString(2));
                model.setAge(c.getString(3));
                model.setLabid(c.getString(4));
                model.setDate(c.getString(5));

                rows.add(model);

            }while (c.moveToNext());
        }

        c.close();
        return rows;
    }
    //Read all rows of the ReportChild table
    public ArrayList<ReportModel> getReportChildData()
    {

        // Only the title, LabID and ready flag are set on each model. Name, gender, age and dates
        // are left unset.
        String[] columns ={Column_Id,Report_ChildReportTitle,Report_LabID,Report_ChildReport_Ready};
        Cursor c= ourSQLiteDatabase.query(Table_ReportChild, columns, null, null, null, null, null);

        ArrayList<ReportModel> rows= new ArrayList<ReportModel>();

        if(c.moveToFirst())
        {
            do {
                ReportModel model = new ReportModel();
                model.setReporttitle(c.getString(1));
                model.setLabid(c.getString(2));
                model.setReady(c.getString(3));

                rows.add(model);

            }while (c.moveToNext());
        }

        c.close();
        return rows;
    }

    //Read all rows of the Register table as a flat list of column values
    @SuppressWarnings("unchecked")
    public List<String> getData()
    {
        String[] columns ={Column_Id,Column_Name,Column_DateOfBirth,Column_Mobile,Column_Address,Column_Location,Column_Email};
        Cursor c = ourSQLiteDatabase.query(Table_Name, columns, null, null, null, null, null);

        // Raw list of strings, hence the unchecked suppression on the method.
        @SuppressWarnings("rawtypes")
        List userList= new ArrayList();

        if(c.moveToFirst())
        {
            do {
                // Each row adds six consecutive entries, so row r's name sits at index 6r and its
                // email at 6r+5. For example, two rows give size 12, and the second row's mobile
                // is at index 8.
                userList.add(c.getString(1));
                userList.add(c.getString(2));
                userList.add(c.getString(3));
                userList.add(c.getString(4));
                userList.add(c.getString(5));
                userList.add(c.getString(6));


            }while (c.moveToNext());

        }
       c.close();
       return userList;
    }
    //Update all rows of the Register table
    public void modifyInfo(String name, String dateOfBirth,String mobile,
                           String address,String location,String email) {

        // Values are keyed by column, so parameter order does not matter here.
        ContentValues cvModify = new ContentValues();
        cvModify.put(Column_Name, name);
        cvModify.put(Column_DateOfBirth, dateOfBirth);
        cvModify.put(Column_Mobile, mobile);
        cvModify.put(Column_Address,address);
        cvModify.put(Column_Location,location);
        cvModify.put(Column_Email,email);

        // A null where clause updates every Register row, so all registered entries end up with
        // identical values.
        ourSQLiteDatabase.update(Table_Name,cvModify, null, null);

    }

    //Update the mobile number in all rows of the Register table
    public void modifyMobile(String mobile) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(Column_Mobile,mobile);

        // Same null where clause: every row's mobile number is overwritten.
        ourSQLiteDatabase.update(Table_Name,contentValues,null,null);

    }







    //get name based on column_id
    public String getName(int id)
    {   String name;

        String[] columns = {Column_Id, Column_Name, Column_Mobile};
        // The selection is built from the int id and matches at most one row, since _Id is the
        // primary key.
        Cursor c = ourSQLiteDatabase.query(Table_Name, columns, Column_Id + "=" + id, null, null, null, null);


        if (c != null)
        {
            c.moveToFirst();
            // Index 1 is Person_Name in this three-column projection.
            name = c.getString(1);
            c.close();
            return name;
        }
         return null;
    }
    //get mobile number based on column_id
    public String getMobile(int id)
    {   String mobile;

        String[] columns = {Column_Id, Column_Name, Column_Mobile};
        Cursor c = ourSQLiteDatabase.query(Table_Name, columns, Column_Id + "=" + id, null, null, null, null);


        if (c != null)
        {
            c.moveToFirst();
            // Index 2 is Person_Mobile in the same projection that getName uses.
            mobile = c.getString(2);
            c.close();

            return mobile;
        }
        return null;
    }



    //Delete an entry based on column_id
    public void deleteEntries(int deletableId)
    {
        // Removes only the row with this _Id. With AUTOINCREMENT, SQLite does not hand the freed
        // id to a later insert.
        ourSQLiteDatabase.delete(Table_Name, Column_Id + "=" + deletableId , null);
    }


    //Database helper
    private static class DbHelper extends SQLiteOpenHelper
    {

        /**
         * Passes the database name and Version. A null cursor factory selects the default cursor.
         */
        public DbHelper(Context context)
        {
            super(context, Database_Name, null, Version);
        }

        //Called when no database exists in disk and the helper class needs to create a new one
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Every table gets an AUTOINCREMENT _Id plus TEXT NOT NULL data columns. Inserting a
            // null value therefore fails, and insert returns -1.
            db.execSQL("CREATE TABLE " + Table_Name + "("+ Column_Id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    Column_Name + " TEXT NOT NULL, " + Column_DateOfBirth +" TEXT NOT NULL," + Column_Mobile +
                    " TEXT NOT NULL" +  " ," +  Column_Address +" TEXT NOT NULL" + " ," +  Column_Location +" TEXT NOT NULL" + " ," +  Column_Email +" TEXT NOT NULL" + " );");

            // Service rows hold a department and a test name, and are filled by putValuesService.
            db.execSQL("CREATE TABLE "+Table_Service+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ Service_Department+" TEXT NOT NULL , "+Service_Test+" TEXT NOT NULL );");

            db.execSQL("CREATE TABLE "+Table_Centre+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ Centre_CentreID+" TEXT NOT NULL , "+
                    Centre_CentreName+" TEXT NOT NULL,"+ Centre_Address+" TEXT NOT NULL,"+ Centre_Contact+" TEXT NOT NULL);");

            db.execSQL("CREATE TABLE "+Table_Report+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ Report_Name+" TEXT NOT NULL , "+
                    Report_Gender+" TEXT NOT NULL,"+ Report_Age+" TEXT NOT NULL,"+ Report_LabID+" TEXT NOT NULL,"+
                    Report_Date+" TEXT NOT NULL,"+  Report_ReportDate+" TEXT NOT NULL," + Report_ReportTime+" TEXT NOT NULL," +
                    Report_ReportTitle+" TEXT NOT NULL,"+ Report_Report_Ready+" TEXT NOT NULL);");

            db.execSQL("CREATE TABLE "+Table_ReportHeader+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                     Report_HeaderName+" TEXT NOT NULL , "+
                    Report_HeaderGender+" TEXT NOT NULL,"+ Report_HeaderAge+" TEXT NOT NULL,"+ Report_HeaderLabID+" TEXT NOT NULL,"+
                                                    Report_HeaderDate+" TEXT NOT NULL);");

            // The LabID column name comes from Report_LabID, which the child insert and read
            // methods also use.
            db.execSQL("CREATE TABLE "+Table_ReportChild+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    Report_ChildReportTitle+" TEXT NOT NULL,"+ Report_LabID+" TEXT NOT NULL,"+
                    Report_ChildReport_Ready+" TEXT NOT NULL);");

            //Tables for Investigation
            db.execSQL("CREATE TABLE "+Table_InvestigationTests+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    InvestigationTests_Key+" TEXT NOT NULL,"+ InvestigationTests_Value+" TEXT NOT NULL);");

            db.execSQL("CREATE TABLE "+Table_InvestigationPackages+"("+Column_Id+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    InvestigationPackages_Key+" TEXT NOT NULL,"+ InvestigationPackages_Value+" TEXT NOT NULL);");

        }


        //Called when the database version changes; drops and recreates all tables
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            // Drops all tables whatever oldVersion is. An upgrade from any earlier version loses
            // all stored data.
            db.execSQL("DROP TABLE IF EXISTS "+Table_Name);
            db.execSQL("DROP TABLE IF EXISTS "+Table_Service);
            db.execSQL("DROP TABLE IF EXISTS "+Table_Centre);
            db.execSQL("DROP TABLE IF EXISTS "+Table_Report);
            db.execSQL("DROP TABLE IF EXISTS "+Table_ReportHeader);
            db.execSQL("DROP TABLE IF EXISTS "+Table_ReportChild);
            db.execSQL("DROP TABLE IF EXISTS "+Table_InvestigationTests);
            db.execSQL("DROP TABLE IF EXISTS "+Table_InvestigationPackages);
            // Rebuilds the current schema on the same handle, so the database is usable once the
            // upgrade returns.
            onCreate(db);
        }
    }


    //Insert a row into the Service table
    public long putValuesService(SearchServiceModel serviceModel) {

        // The department and test come from the model's getters. Either one being null makes the
        // insert return -1.
        ContentValues servicecv = new ContentValues();

        servicecv.put(Service_Department, serviceModel.getDepartment());
        servicecv.put(Service_Test,serviceModel.getTest());

        return ourSQLiteDatabase.insert(Table_Service, null, servicecv);
    }



    /**
     * Reads every Service row into models that hold only the department and test. The _Id at index
     * 0 is skipped.
     */
    public ArrayList<SearchServiceModel> getServiceData()
    {
        String[] columns ={Column_Id,Service_Department,Service_Test};
        Cursor c= ourSQLiteDatabase.query(Table_Service, columns, null, null, null, null, null);

        ArrayList<SearchServiceModel> rows= new ArrayList<SearchServiceModel>();

        if(c.moveToFirst())
        {
            do {
                SearchServiceModel model = new SearchServiceModel();
                model.setDepartment(c.getString(1));
                model.setTest(c.getString(2));

                rows.add(model);

            }while (c.moveToNext());
        }
        c.close();
        return rows;
    }
    //Insert a row into the InvestigationTests table
    public long putInvestigationTests(InvestigationTestsModel testvalues) {

        // Stores one key/value pair per row. Duplicate keys are allowed, because no unique
        // constraint exists on the key column.
        ContentValues investigationTestsItems = new ContentValues();
        investigationTestsItems.put(InvestigationTests_Key, testvalues.getKey());
        investigationTestsItems.put(InvestigationTests_Value, testvalues.getValue());



        return ourSQLiteDatabase.insert(Table_InvestigationTests, null, investigationTestsItems);
    }

    //Insert a row into the InvestigationPackages table
    public long putInvestigationTestPackage(InvestigationPackageModel testpackages) {

        // Same pair layout as the tests table, but it uses the InvestigationPKey and
        // InvestigationPValue columns.
        ContentValues investigationPackageItems = new ContentValues();
        investigationPackageItems.put(InvestigationPackages_Key, testpackages.getKey());
        investigationPackageItems.put(InvestigationPackages_Value, testpackages.getValue());



        return ourSQLiteDatabase.insert(Table_InvestigationPackages, null, investigationPackageItems);
    }

    /**
     * Returns every stored test pair, or an empty list when the table has no rows.
     */
    public ArrayList<InvestigationTestsModel> getInvestigationTests()
    {

        String[] columns ={Column_Id,InvestigationTests_Key,InvestigationTests_Value};
        Cursor c= ourSQLiteDatabase.query(Table_InvestigationTests, columns, null, null, null, null, null);

        ArrayList<InvestigationTestsModel> rows= new ArrayList<InvestigationTestsModel>();

        if(c.moveToFirst())
        {
            do {
                InvestigationTestsModel model = new InvestigationTestsModel();
                model.setKey(c.getString(1));
                model.setValue(c.getString(2));

                rows.add(model);

            }while (c.moveToNext());
        }
        c.close();
        return rows;

    }

    /**
     * Returns every stored package pair, or an empty list when the table has no rows.
     */
    public ArrayList<InvestigationPackageModel> getInvestigationPackages()
    {

        String[] columns ={Column_Id,InvestigationPackages_Key,InvestigationPackages_Value};
        Cursor c= ourSQLiteDatabase.query(Table_InvestigationPackages, columns, null, null, null, null, null);

        ArrayList<InvestigationPackageModel> rows= new ArrayList<InvestigationPackageModel>();

        if(c.moveToFirst())
        {
            do {
                InvestigationPackageModel model = new InvestigationPackageModel();
                model.setKey(c.getString(1));
                model.setValue(c.getString(2));

                rows.add(model);

            }while (c.moveToNext());
        }

        c.close();
        return rows;

    }




    /**
     * A null where clause deletes every row. The return value is the number of rows removed, and 0
     * on an empty table.
     */
    public int deleteInvestigationTests() {
        return ourSQLiteDatabase.delete(Table_InvestigationTests,null,null);

    }

    /**
     * Clears the whole Service table. SQLite's AUTOINCREMENT counter is not reset, so new rows
     * continue from the old highest _Id.
     */
    public int deleteService() {
        return ourSQLiteDatabase.delete(Table_Service,null,null);
    }
    /**
     * Clears all Centre rows and returns how many were removed.
     */
    public int deleteCentre() {
        return ourSQLiteDatabase.delete(Table_Centre,null,null);
    }

    /**
     * Clears all Report rows and returns how many were removed.
     */
    public int deleteReport() {
        return ourSQLiteDatabase.delete(Table_Report,null,null);
    }
    /**
     * Clears all ReportHeader rows. ReportChild rows are left in place unless deleteReportChild is
     * also called.
     */
    public int deleteReportHeader() {
        return ourSQLiteDatabase.delete(Table_ReportHeader,null,null);
    }
    /**
     * Clears all ReportChild rows and returns how many were removed.
     */
    public int deleteReportChild() {
        return ourSQLiteDatabase.delete(Table_ReportChild,null,null);
    }
}
