package com.mireno.world;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Month-and-year picker that writes the chosen value back into dateField as "<month name> <year>".
 * Only the month and year columns are shown.
 */
public class DatePickerDialogFragment2 extends DialogFragment {
    /**
     * dateField must be non-null before the view is created, because onCreateView reads its text.
     * The no-argument constructor, through which Android recreates the dialog, leaves it null, and
     * such a dialog closes.
     */
    @SuppressLint("ValidFragment")
    public DatePickerDialogFragment2(TextView dateField, String title,String clearString) {
        this.dateField = dateField;
        this.title = title;
        this.clearText = clearString;
    }
     public DatePickerDialogFragment2() {

    }

    private Button okButton;
    private ImageView closeView;
    private TextView titleView;
    private View.OnClickListener okListener = new MonthYearOkListener(this);
    DatePicker datePicker;
    TextView dateField;
    String clearText;
    private String title;
    private Button clearButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated through the empty constructor (after a rotation or a process restore), the
        // dialog has no field to write into, so it closes; the field opens a new one.
        if (dateField == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.dialog_date_picker, container);
        datePicker = (DatePicker) v.findViewById(R.id.dp_datePicker);
        okButton = (Button) v.findViewById(R.id.btn_ok);
        clearButton=(Button)v.findViewById(R.id.btn_clear);
        closeView = (ImageView) v.findViewById(R.id.iv_close);
        titleView = (TextView) v.findViewById(R.id.tv_dialogTitle);
        titleView.setText(title);
        // Hide the day column so only month and year can be picked
        int resId=Resources.getSystem().getIdentifier("day", "id", "android");
        datePicker.findViewById(resId).setVisibility(View.GONE);
        Log.e("picker",""+dateField.getText());
        // The placeholder texts and empty text mean no date has been chosen yet. In that case, and
        // for text that does not parse, the picker keeps its default date.
        if(!dateField.getText().equals(getString(R.string.tv_start_date))
                && !dateField.getText().toString().trim().equals(getString(R.string.tv_end_date))
                && !dateField.getText().toString().trim().equals(getString(R.string.tv_hint_club_member))
                && !dateField.getText().equals("")
                && convertToMonthYear(dateField.getText().toString()) != null) {
            Log.e("picker",""+dateField.getText());
            // convertToMonthYear turns text like "Mar 2020" into "03 2020", so dates[0] is the
            // month and dates[1] is the year.
            String[] dates = convertToMonthYear(dateField.getText().toString()).split(" ");
            Log.e("month  " + dates[0], "year  " + dates[1]);
            datePicker.updateDate(Integer.valueOf(dates[1]), Integer.valueOf(dates[0]), 0);
        }

        // Future months are blocked unless the host is EducationActivity. The host is matched by
        // its simple class name, so renaming that class changes this behaviour.
        if(!getActivity().getClass().getSimpleName().equals("EducationActivity")) {
            long time = System.currentTimeMillis();
            datePicker.setMaxDate(time);
        }
        okButton.setOnClickListener(okListener);
        clearButton.setOnClickListener(new ClearDateClickListener(this));
        closeView.setOnClickListener(new DatePickerDismissListener(this));
        return v;
    }
    /**
     * Parses "MMM yyyy" in the default locale and returns "MM yyyy", e.g. "Mar 2020" becomes "03
     * 2020". It returns null when the text does not parse.
     */
    private String convertToMonthYear(String date){
        String dtz=null;
        try {
            SimpleDateFormat  originalFormat = new SimpleDateFormat("MMM yyyy");
            Date dateStr = originalFormat.parse(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("MM yyyy");
              dtz = targetFormat.format(dateStr);
        }catch (Exception e){}
        Log.e("dtz",""+dtz);
        return dtz;
    }
}
