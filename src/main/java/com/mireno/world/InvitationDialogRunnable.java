/*
 * Shows a single-button message dialog built from the invitation dialog layout, filled with the
 * given title, message and button label. The invitation input and its orange border are hidden, so
 * only the message text shows. The button only dismisses the dialog. Because run() creates and
 * shows a dialog, it has to execute on the UI thread.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InvitationDialogRunnable implements Runnable {

    final MessageDetailViewActivityChange activity;
    final String title;
    final String message;
    final String buttonLabel;

    InvitationDialogRunnable(MessageDetailViewActivityChange activity, String title, String message, String buttonLabel) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity.context);
        // This must come before setContentView, since Android rejects window features requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.envoy_inivitation_dialog);
        EditText editText = (EditText) dialog.findViewById(R.id.et_invitation);
        // Hiding the input and its border turns the invitation form into a plain alert.
        editText.setVisibility(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorder);
        relativeLayout.setVisibility(View.GONE);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_content);
        // The content text is set visible explicitly, since this layout is also used with the
        // input showing.
        contentText.setVisibility(View.VISIBLE);
        Button sendButton = (Button) dialog.findViewById(R.id.btn_send_invitation);
        titleText.setText(this.title);
        contentText.setText(this.message);
        sendButton.setText(this.buttonLabel);
        dialog.show();

        // The button performs no action beyond closing the dialog.
        sendButton.setOnClickListener(new InvitationDismissClickListener(this, dialog));
    }
}
