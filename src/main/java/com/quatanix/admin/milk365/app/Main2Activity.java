/*
 * Lets the user pick a vacation start and end date from two date-picker dialogs, each limited to a
 * range counted from today. onCreate builds both dialogs through getStartDate and getEndDate,
 * which also record the current hour in dateintime1, and then wires taps on the two date texts.
 * Each tap turns the start_date and end_date fields from yyyy-MM-dd into dd-MM-yyyy and counts the
 * days from today to each with differencebetweendates and differencebetweendatesstartdate. Those
 * counts and the hour set the picker's minimum and maximum. A picked date is written back to its
 * text as yyyy-MM-dd, and the submit button only closes the activity.
 */
package com.quatanix.admin.milk365.app;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.admin.milk365.Adopter.VacationAdapter;
import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.model.VacationModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Main2Activity extends AppCompatActivity
{
    TextView vacation_startdate_text,vacation_enddate_text,vacation_setvecation,
            vacation_productname,vacation_productqundity,remove_vacation_startdate_text;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    /**
     * Formats picked dates for the two text views as yyyy-MM-dd; Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
    DateFormat dateFormat;
    String vaction_start_date,value,vacation_end_date,quantity,order_id,userid;
    ProgressDialog progressDialog;
    Calendar newCalendar1,newCalendar123,remove_newCalendar;
    Date milliTime1,remove_vacation_milliTIme1,date;
    ArrayList<VacationModel> vacationModels;
    String[] country = { "India", "USA", "China", "Japan", "Other"};
    private ArrayList<String> mCountryList;
    private VacationAdapter.CountryAdapter mAdapter;
    Spinner spinner_quantity;
    View view;
    Button submit_vacation,submit_remove_vacation;
    public int interge;
    AlertDialog dialog;
    /**
     * Bounds of the vacation window in yyyy-MM-dd; the tap handlers cut these strings at fixed
     * character positions, so both must keep exactly that ten-character shape.
     */
    String end_date = "2019-04-30",start_date = "2019-04-20";
    long daysBetween,daysBetween1,remove_daysBetween,remove_daysBetween1;
    /**
     * dateintime1 is the hour of day (0-23) that getStartDate captures once; a value of 20 or more
     * pushes the earliest pick from one day ahead to two.
     */
    int remove_vacation_dateintime1,dateintime1;
    AlertDialog.Builder alert;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        LinearLayout lldatepicker = (LinearLayout) this.findViewById(R.id.vacation_startdate);

        LinearLayout lldatepicker1 = (LinearLayout) this.findViewById(R.id.vacation_enddate);

        //textview
        vacation_startdate_text = (TextView)findViewById(R.id.vacation_startdate_text);
        vacation_enddate_text = (TextView)findViewById(R.id.vacation_enddate_text);

        submit_vacation = (Button)findViewById(R.id.submit_vacation);

        // Both dialogs must exist before either tap handler runs, because the handlers only set
        // limits on them and show them.
        getStartDate();
        getEndDate();

        vacation_startdate_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                System.out.println("start_date" + start_date);
                System.out.println("end_date1" + end_date);

                // Reorder yyyy-MM-dd into dd-MM-yyyy
                System.out.println("endAsaA_12"+end_date);
                String end_dates = end_date.substring( 0, 10 );
                System.out.println("end_dates"+end_dates);

                // In yyyy-MM-dd, characters 0-4 are the year, 4-8 are "-MM-" with both dashes, and
                // 8-10 are the day, so joining day, middle and year gives dd-MM-yyyy with no
                // dashes added.
                String end_11 = end_dates.substring( 0, 4 );
                System.out.println("end_11"+end_11);


                String end_12 = end_dates.substring( 4, 8 );
                System.out.println("end_12"+end_12);

                String end_13 = end_dates.substring( 8, 10 );
                System.out.println("end_13"+end_13);

                // Keeps the dd-MM-yyyy form, which is what differencebetweendates parses, apart from
                // end_date. That is why this reordering has to run before the day counts below.
                vacation_end_date = "" +end_13+end_12+end_11;
                System.out.println("end_ASDFGHJKLLKJHGF23"+end_date);




                System.out.println("endAsaA_12_1"+start_date);
                String end_dates1 = start_date.substring( 0, 10 );
                System.out.println("start_date"+end_dates1);

                String end_12_1 = end_dates1.substring( 0, 4 );
                System.out.println("end_11_1"+end_12_1);


                String end_11_1 = end_dates1.substring( 4, 8 );
                System.out.println("end_12_1"+end_11_1);

                String end_13_1 = end_dates1.substring( 8, 10 );
                System.out.println("end_13_1"+end_13_1);

                // Same reordering for the start date, but here end_12_1 holds the year and
                // end_11_1 the "-MM-" middle, the reverse of the end-date names above.
                vaction_start_date = "" +end_13_1+end_11_1+end_12_1;
                System.out.println("ertyui"+start_date);


                // Both counts run from today's midnight; for example, an end date 12 days after
                // today gives daysToEnd 12, and a start date of today gives daysToStart 0.
                long daysToEnd = differencebetweendates();
                System.out.println("ASAaS"+daysToEnd);

                long daysToStart = differencebetweendatesstartdate();
                System.out.println("xxcxzv"+daysToStart);

                // From 8 pm on, a start of today is pushed two days out rather than one, matching
                // the date getStartDate opened the dialog on.
                if(dateintime1 >= 20)
                {
                    if(daysToStart == 0)
                    {
                        Toast.makeText(getBaseContext(),"asdfghjk",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimg"+daysToStart);
                        // Offsets are milliseconds from now: 2 * 24 * 60 * 60 * 1000 is 172800000,
                        // two days; daysToEnd is a long, so the max offset is computed in long
                        // arithmetic. With daysToEnd 12, the last selectable day is 12 days ahead.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(),"23456789",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimging"+daysToStart);
                        // When the start date is not today, the earliest selectable date is the
                        // start date itself, daysToStart days from now.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + daysToStart * 24 * 60 * 60 * 1000);
                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }



                }
                else
                {
                    if(daysToStart == 0)
                    {
                        Toast.makeText(getBaseContext(),"asdfghjk",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimg"+daysToStart);
                        // Before 8 pm, a start of today only needs a one-day lead, 86400000 ms.
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()+1 * 24 * 60 * 60 * 1000);
                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()+daysToEnd * 24 * 60 * 60 * 1000);
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(),"23456789",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimging"+daysToStart);
                        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + daysToStart * 24 * 60 * 60 * 1000);
                        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }

                }


                fromDatePickerDialog.getDatePicker().setSelected(false);
                fromDatePickerDialog.show();
            }
        });


        vacation_enddate_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The day counts read the dd-MM-yyyy forms, which a start-date tap may not have
                // made yet.
                vacation_end_date = end_date.substring(8, 10) + end_date.substring(4, 8) + end_date.substring(0, 4);
                vaction_start_date = start_date.substring(8, 10) + start_date.substring(4, 8) + start_date.substring(0, 4);
                long daysToEnd = differencebetweendates();
                System.out.println("ASAaS"+daysToEnd);

                long daysToStart = differencebetweendatesstartdate();
                System.out.println("xxcxzvwert"+daysToStart);

                toDatePickerDialog.show();

                // The end picker gets the same window as the start picker, built from the same
                // hour and start-day rules.
                if(dateintime1 >= 20)
                {
                    if(daysToStart == 0)
                    {
                        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
                        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }
                    else
                    {

                        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + daysToStart * 24 * 60 * 60 * 1000);
                        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }



                }


                else
                {
                    if(daysToStart == 0)
                    {
                        Toast.makeText(getBaseContext(),"asdfghjk",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimg"+daysToStart);
                        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000);
                        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(),"23456789",Toast.LENGTH_SHORT).show();
                        System.out.println("forcheckimging"+daysToStart);
                        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + daysToStart * 24 * 60 * 60 * 1000);
                        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + daysToEnd * 24 * 60 * 60 * 1000);
                    }

                }
            }
        });



        submit_vacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Nothing picked is saved or sent anywhere; the button only closes the screen.
                finish();
            }
        });

    }




    /**
     * Records the current hour and builds the start picker, which opens on tomorrow, or on the day
     * after if the hour is 20 or later.
     */
    public void getStartDate()
    {

        newCalendar1 = Calendar.getInstance();
        milliTime1 = newCalendar1.getTime();

        System.out.println("sdsss"+milliTime1);
        // Hour of day taken from Date.toString()
        String dateintime = ""+milliTime1;
        // Date.toString() has the form EEE MMM dd HH:mm:ss zzz yyyy, so indices 11 to 13 hold the
        // two-digit hour, which parseInt turns into 0-23.
        String hour = dateintime.substring(11, 13);
        dateintime1 = Integer.parseInt(hour);

        System.out.println("sdsssdffdsdf"+hour);

        if (dateintime1 >= 20)
        {

            // Adding to DAY_OF_YEAR rolls over month and year ends, so the dialog's year, month
            // and day fields stay consistent.
            newCalendar1.add(Calendar.DAY_OF_YEAR, 2);
        }
        else
        {
            newCalendar1.add(Calendar.DAY_OF_YEAR, 1);//minus number would decrement the days
        }


        fromDatePickerDialog = new DatePickerDialog(Main2Activity.this, new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth)
            {


                Calendar newDate = Calendar.getInstance();
                // monthOfYear arrives 0-based, as Calendar.set expects; the time of day stays the
                // current one, and only the date is formatted.
                newDate.set(year1, monthOfYear, dayOfMonth);
                vacation_startdate_text.setText(dateFormatter.format(newDate.getTime()));


            }

        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Builds the end picker, which opens on today; its range is set only later, by the end-date
     * tap.
     */
    public void getEndDate()
    {
        newCalendar123 = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(Main2Activity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                vacation_enddate_text.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar123.get(Calendar.YEAR), newCalendar123.get(Calendar.MONTH), newCalendar123.get(Calendar.DAY_OF_MONTH));

    }


    /**
     * Returns the whole days from today's midnight to vacation_end_date, which must already be in
     * dd-MM-yyyy. If parsing fails, the stack trace is printed and the previous daysBetween is
     * returned, or 0 if no parse has succeeded yet.
     */
    public long differencebetweendates()
    {

        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
        Date beginningDate = new Date();

        try
        {

            System.out.println("end_date"+end_date);
            Date endDate = dateFormat.parse(vacation_end_date);

            // Formatting today and parsing it back drops the time of day, so the difference is
            // between two midnights.
            beginningDate = dateFormat.parse(dateFormat.format(beginningDate));

            // For example, an end date 12 days after today gives 12 * 86400000 / 86400000 = 12; a
            // past date gives a negative count, and integer division truncates toward zero.
            daysBetween = (endDate.getTime() - beginningDate.getTime()) / (24 * 60 * 60 * 1000);

            System.out.println("Number of Days between dates: " + daysBetween);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return daysBetween;
    }


    /**
     * Same computation as differencebetweendates, applied to vaction_start_date and stored in
     * daysBetween1; 0 means the start is today, a case the tap handlers treat separately.
     */
    public long differencebetweendatesstartdate()
    {

        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
        Date beginningDate = new Date();

        try
        {

            System.out.println("start_date"+start_date);
            Date endDate1 = dateFormat.parse(vaction_start_date);

            beginningDate = dateFormat.parse(dateFormat.format(beginningDate));

            daysBetween1 = (endDate1.getTime() - beginningDate.getTime()) / (24 * 60 * 60 * 1000);

            System.out.println("Number of Days between dates: " + daysBetween1);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return daysBetween1;
    }



}
