/*
 * Date-picker dialog bound to a TextView: it opens on the date already shown there, blocks days
 * before a computed minimum, and on OK writes the chosen date back through ConfirmClickListener.
 * That listener reads datePicker and targetView directly. The two-argument constructor sets the
 * minimum to today; the three-argument one sets it to the later of today and event_date. The clear
 * button (DismissClickListener) and the close icon (CloseClickListener) only dismiss. Dates are
 * read as text in the dd MMM yyyy pattern.
 */
package com.mireno.world;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment {

    private Button okButton;
    private Button clearButton;
    private ImageView closeButton;
    /**
     * Field that receives the picked date and supplies the starting one; null after recreation
     * through the empty constructor.
     */
    TextView targetView = null;

    private String title ;
    private TextView titleView;
    /**
     * Start of the earliest selectable day; stays null if parsing fails, and then no minimum is
     * applied.
     */
    private Date minDate = null;
    DatePicker datePicker;

    private View.OnClickListener okClickListener = new ConfirmClickListener(DatePickerDialogFragment.this);

    public DatePickerDialogFragment() {

    }

    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment(TextView targetView, String title) {
        this.targetView = targetView;
        this.title = title;
        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy");
        try {
           // Formatting and then parsing today drops the time of day, so the minimum is today's
           // midnight in the default time zone and today itself stays selectable.
           minDate = sdfDestination.parse(sdfDestination.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment(TextView targetView, String event_date,String title) {
        this.targetView = targetView;
        this.title = title;
        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date date = sdfDestination.parse(sdfDestination.format(new Date()));
            // Keeps the later date: with event_date after today the event date becomes the
            // minimum, otherwise today does. An unparsable event_date throws ParseException and
            // leaves minDate null.
            if(date.compareTo(sdfDestination.parse(event_date))<0) {
              minDate = sdfDestination.parse(event_date);
            }
            else {
                minDate=date;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated through the empty constructor (after a rotation or a process restore), the
        // dialog has no field to write into, so it closes; the field opens a new one.
        if (targetView == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_date_picker, container);
        datePicker = (DatePicker) view.findViewById(R.id.dp_datePicker);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        clearButton = (Button) view.findViewById(R.id.btn_clear);
        titleView = (TextView) view.findViewById(R.id.tv_dialogTitle);
        titleView.setText(title);
        clearButton.setText(getResources().getString(R.string.cancel)+"");
        // Skips prefilling while the field still shows one of its placeholder labels; any other
        // text is parsed as a date.
        if(!targetView.getText().equals(getString(R.string.tv_event_start_date)) && !targetView.getText().equals(getString(R.string.tv_event_end_date)) && !targetView.getText().equals(getResources().getString(R.string.et_registration_deadline))) {
            String strFormatDate = formatDate(targetView.getText().toString());
            if (strFormatDate != null) {
                String strDate[] = strFormatDate.split(" ");
                Log.e("month  " + strDate[0], "year  " + strDate[1]);
                // formatDate yields day, numeric month and year; the month is reduced by one
                // because DatePicker months are zero-based, so "07 03 2030" selects 7 March.
                datePicker.updateDate(Integer.valueOf(strDate[2]), Integer.valueOf(strDate[1]) - 1, Integer.valueOf(strDate[0]));
            }
        }
        if (minDate!=null) {
            datePicker.setMinDate(minDate.getTime());
            Log.e("mMinDate","-"+minDate.getTime());
        }
        okButton.setOnClickListener(okClickListener);
        clearButton.setOnClickListener(new DismissClickListener(DatePickerDialogFragment.this));
        closeButton.setOnClickListener(new CloseClickListener(DatePickerDialogFragment.this));
        return view;
    }

    /**
     * Converts dd MMM yyyy text such as "07 Mar 2030" to "07 03 2030"; any parse failure returns
     * null, which leaves the picker on its default date.
     */
    private String formatDate(String strDate){
        String strDt = null;
        Date date;
        try {
            SimpleDateFormat sdfSource = new SimpleDateFormat("dd MMM yyyy");
            date = sdfSource.parse(strDate);
            SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MM yyyy");
            strDt = sdfDestination.format(date);
        }
        catch (Exception ex){

        }
        Log.e("dtz",""+ strDt);
        return strDt;
    }

}
