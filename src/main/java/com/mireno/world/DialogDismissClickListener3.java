/*
 * Click handler that closes the dialog it was built with and does nothing else.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener3 implements View.OnClickListener
{
	final MyWorldActivity activity;
	final Dialog dialog;
	
	DialogDismissClickListener3(MyWorldActivity myWorldActivity, Dialog dialog)
	{
		this.activity = myWorldActivity;
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(View v) 
    {
    	dialog.dismiss();
    }
}
