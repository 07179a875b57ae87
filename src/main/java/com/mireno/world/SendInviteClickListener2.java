/*
 * Sends the invites from the note dialog. With no network it only shows a toast and leaves the
 * dialog open. Otherwise it hides the keyboard, shows the screen's progress bar and the screen's
 * own dialog, picks the note text, calls sendInvites and then closes the note dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendInviteClickListener2 implements android.view.View.OnClickListener
{

    final CommunityInviteMember member;
    final Dialog dialog;
    SendInviteClickListener2( CommunityInviteMember communityInviteMember, Dialog _dialog )
    {
        member = communityInviteMember;
        dialog = _dialog;
    }

    public void onClick(View v)
    {

        if(!AppUtils.isNetworkAvailable(member.context))
        {
        AppUtils.showShortToast(member.context, member.getString(R.string.no_internet));    
        }
        else
        {
            InputMethodManager imm = (InputMethodManager)member.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the note field's window token.
            imm.hideSoftInputFromWindow(member.noteEditText.getWindowToken(), 0);
            
            member.progressBar.setVisibility(View.VISIBLE);
            member.dialog.show();
        
            String inviteNote = "";
        	 
        	 // Fall back to the hint text when no note was typed
        	 if(member.noteEditText.getText().toString().trim().length()>0)
          	    {inviteNote = member.noteEditText.getText().toString().trim();}
              else
              	{inviteNote = member.noteEditText.getHint().toString();}
            
             // A typed note is passed trimmed; the hint is passed as it is.
             member.sendInvites(inviteNote);
      	     dialog.dismiss();
        }
    }
}
