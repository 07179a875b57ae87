/*
 * Shows a day-month-year picker for a date-of-birth text field and writes the choice back through
 * the click listeners it wires up. When the field's text is a date in "dd MMM yyyy" form,
 * onCreateView seeds the picker from it. It also caps the picker at the current time and attaches
 * the OK, close and clear handlers, which all share dobField and datePicker. The field must be
 * given to the constructor before the dialog is shown.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class DobPickerDialogFragment extends DialogFragment {
    DatePicker datePicker;
    TextView dobField;
    private Button okButton;
    private ImageView closeView;
    private Button clearButton;
    @SuppressLint("ValidFragment")
    public DobPickerDialogFragment(TextView dobField) {
        this.dobField = dobField;
    }

    public DobPickerDialogFragment() {

    }
    /**
     * Created with the instance, before the view exists; DateOkListener reads datePicker only on
     * click, after onCreateView has set it.
     */
    private View.OnClickListener okListener = new DateOkListener(this);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated through the empty constructor (after a rotation or a process restore), the
        // dialog has no field to write into, so it closes; the field opens a new one.
        if (dobField == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.dialog_date_picker, container);

        datePicker = (DatePicker) v.findViewById(R.id.dp_datePicker);
        okButton = (Button) v.findViewById(R.id.btn_ok);
        closeView = (ImageView)v.findViewById(R.id.iv_close);
        clearButton=(Button)v.findViewById(R.id.btn_clear);
        Log.v("mData","-"+dobField.getText());
        // The tv_dob text means no date yet, so the picker keeps its default date.
        if(!dobField.getText().toString().trim().equals(getString(R.string.tv_dob))) {
            String converted = convertToDayMonthYear(dobField.getText().toString());
            // Text that fails to parse gives null and is ignored here.
            if (converted != null) {
                String[] dates = converted.split(" ");
                Log.e("month  " + dates[0], "year  " + dates[1]);
                // converted holds a 1-based month and updateDate takes a 0-based one, hence the
                // -1: "05 03 2020" sets 5 March 2020, month index 2.
                datePicker.updateDate(Integer.valueOf(dates[2]), Integer.valueOf(dates[1])-1, Integer.valueOf(dates[0]));
            }
        }
        long time = System.currentTimeMillis();
        // Dates after the moment the dialog opens cannot be picked.
        datePicker.setMaxDate(time);
        okButton.setOnClickListener(okListener);
        closeView.setOnClickListener(new DobDismissListener(this));
        clearButton.setOnClickListener(new DobClearListener(this));
        return v;
    }
    /**
     * Reformats "dd MMM yyyy" text as "dd MM yyyy": "05 Mar 2020" becomes "05 03 2020". Any parse
     * exception gives null. Both formats use the device's default locale, so month abbreviations
     * must match it.
     */
    private String convertToDayMonthYear(String date){
        String dtz=null;
        Log.e("dates",""+date);
        try {
            SimpleDateFormat  originalFormat = new SimpleDateFormat("dd MMM yyyy");
            Date dateStr = originalFormat.parse(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MM yyyy");
            dtz = targetFormat.format(dateStr);
        }catch (Exception e){}
        Log.e("dtz",""+dtz);
        return dtz;
    }
}
