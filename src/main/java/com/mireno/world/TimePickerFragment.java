package com.mireno.world;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time picker for the event form: starts at the time already in the target view (or now) and
 * writes the chosen time back into it as "hh:mm aa", the form CreateEventActivity parses.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    TextView targetView;
    private String title;

    public TimePickerFragment() {
    }

    @SuppressLint("ValidFragment")
    public TimePickerFragment(TextView targetView, String title) {
        this.targetView = targetView;
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated through the empty constructor (after a rotation or a process restore), the
        // picker has no field to write into, so it closes before its plain dialog is ever shown;
        // the field opens a new one.
        if (targetView == null) {
            setShowsDialog(false);
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        Calendar calendar = Calendar.getInstance();
        // The placeholder texts ("Start time", "End time") do not parse, so they start at now.
        try {
            calendar.setTime(new SimpleDateFormat("hh:mm aa").parse(targetView.getText().toString()));
        } catch (ParseException e) {
        }
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        targetView.setText(new SimpleDateFormat("hh:mm aa").format(calendar.getTime()));
    }
}
