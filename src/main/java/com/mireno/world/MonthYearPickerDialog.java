/*
 * Lets the user pick a month and year, or a year alone, and writes the result into the TextView
 * given to the constructor. onCreateView hides the DatePicker, sets up NumberPickers for month and
 * year, and presets them from the target's text when it holds a date. It then wires the buttons
 * and value listeners, which read and write monthPicker, yearPicker, targetView and originalValue
 * directly.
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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthYearPickerDialog extends DialogFragment{

    private View.OnClickListener okClickListener = new DialogOkClickListener(this);
    private Button okButton, clearButton;
    private ImageView closeIcon;
    private TextView titleView;
    NumberPicker monthPicker, yearPicker;
    private DatePicker datePicker;
    private String dialogTitle;
    String originalValue;
    TextView targetView;

    public MonthYearPickerDialog()
    {

    }
    /**
     * The three values live only in fields, not in the fragment's arguments, so an instance the
     * system rebuilds through the empty constructor has none of them.
     */
    @SuppressLint("ValidFragment")
    public MonthYearPickerDialog(TextView targetView, String title, String originalValue) {
        this.targetView = targetView;
        this.dialogTitle = title;
        this.originalValue = originalValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // Recreated through the empty constructor (after a rotation or a process restore), the
        // dialog has no field to write into, so it closes; the field opens a new one.
        if (targetView == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }

        View view = inflater.inflate(R.layout.dialog_date_picker, container);
        datePicker = (DatePicker) view.findViewById(R.id.dp_datePicker);

        // The layout also holds a DatePicker; only the number pickers in ll_picker are used here.
        datePicker.setVisibility(View.GONE);

        LinearLayout pickerLayout = (LinearLayout) view.findViewById(R.id.ll_picker);
        pickerLayout.setVisibility(View.VISIBLE);


        final Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        monthPicker = (NumberPicker) view.findViewById(R.id.month_picker);
        // Index 0 is "--" for no month and 1 to 12 are the months, matching the 13 labels. month +
        // 1 turns the zero-based Calendar month into an index, so May (4) shows 5, "May".
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(new String[]{"--", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});
        monthPicker.setValue(month + 1);
        monthPicker.setWrapSelectorWheel(false);

        yearPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        // Years run from 1900 to the current one, so no future year can be picked.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);

        // Both listeners get the same snapshot of month and year, but their constructors take them
        // in opposite order.
        monthPicker.setOnValueChangedListener(new MonthValueChangeListener(this, month, year));
        yearPicker.setOnValueChangedListener(new YearValueChangeListener(this, year, month));

        okButton = (Button) view.findViewById(R.id.btn_ok);
        clearButton = (Button) view.findViewById(R.id.btn_clear);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        titleView = (TextView) view.findViewById(R.id.tv_dialogTitle);
        titleView.setText(dialogTitle);

        Log.e("picker",""+ targetView.getText());

        // Empty text or one of the three placeholder strings means no date yet, so the pickers
        // keep the current month and year.
        if( !targetView.getText().toString().trim().equals(getString(R.string.tv_start_date)) &&
                !targetView.getText().toString().trim().toString().trim().equals(getString(R.string.tv_end_date)) &&
                !targetView.getText().toString().trim().equals(getString(R.string.tv_hint_club_member)) &&
                !targetView.getText().toString().trim().equals(""))
        {
            // Text reaching here must be "MMM yyyy" or end in a year, since parseInt below throws
            // on anything else.
            String dt = convertMonthYear(targetView.getText().toString());

            // "Mar 2020" becomes "03 2020" and splits into two parts; a bare year such as "2020",
            // or the year of a month name that does not parse, comes back as one part, so the
            // month is set to "--".
            String[] separated = dt.split(" ");

            if (separated.length != 1) {

                Log.e("month  " + separated[0],"year  " + separated[1]);
                monthPicker.setValue(Integer.parseInt(separated[0]));
                yearPicker.setValue(Integer.parseInt(separated[1]));

            } else {

                monthPicker.setValue(0);
                yearPicker.setValue(Integer.parseInt(separated[0]));

            }
        }
        okButton.setOnClickListener(okClickListener);
        clearButton.setOnClickListener(new DialogCancelClickListener2(this));
        closeIcon.setOnClickListener(new DialogDismissClickListener6(this));
        return view;
    }

    private String convertMonthYear(String startDate)
    {
        String datetime=startDate;

        try {
            // Both formats use the device's default locale, so month names parse only in its
            // language; on an English locale "Mar" with a year turns into "03" with that year.
            final SimpleDateFormat sdf1 = new SimpleDateFormat("MMM yyyy");
            final Date date = sdf1.parse(datetime);
            final SimpleDateFormat sdf = new SimpleDateFormat("MM yyyy");
            datetime = sdf.format(date);
        } catch (final Exception e){
            // input that is not "MMM yyyy" comes back as its last word, the year: a bare year
            // unchanged, and a month name that does not parse leaves the month unset
            datetime = startDate.substring(startDate.lastIndexOf(' ') + 1);
        }
        Log.e("dtz",""+ datetime);
        return datetime;
    }

}
