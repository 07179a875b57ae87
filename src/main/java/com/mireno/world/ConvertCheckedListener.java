/*
 * Shows a title-less note dialog with the msg_event_to_community text and an OK button when the
 * watched switch is turned off; turning it on does nothing. The OK button gets an
 * EventNoteDismissListener, which only closes the dialog, so the switch stays off.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class ConvertCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CreateNextEventActivity activity;

    ConvertCheckedListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(!isChecked) {
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.envoy_request_note_dialog);
            // Taps outside the dialog do not close it, so the user leaves through OK or the back
            // key.
            dialog.setCanceledOnTouchOutside(false);
            TextView titleView = (TextView)dialog.findViewById(R.id.tv_alert_title);
            TextView messageView = (TextView)dialog.findViewById(R.id.tv_message);
            // The message spans the full dialog width and grows in height with its text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageView.setLayoutParams(params);
            Button okButton = (Button)dialog.findViewById(R.id.btn_ok);
            messageView.setText(this.activity.getResources().getString(R.string.msg_event_to_community));
            okButton.setText(this.activity.getResources().getString(R.string.tv_ok));
            titleView.setVisibility(View.GONE);
            okButton.setOnClickListener(new EventNoteDismissListener(this, dialog));
            dialog.show();
        }

    }
}
