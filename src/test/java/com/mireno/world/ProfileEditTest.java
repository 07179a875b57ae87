/*
 * Tests of the summary, contact-information and personal-information editors, each started from a
 * new user on the hub. They reuse ProfileSectionsTest for opening screens, saving and reading
 * provider columns, and SettingsTest for reading a stored profile column. A typical test opens an
 * editor, checks a refused save by its toast text, saves a valid form, then checks both the
 * provider tables and the about-me screen opened again from the hub. Two tests walk through the
 * date-of-birth picker, one of them across an activity recreation, and one checks which row ids
 * the e-mail addresses keep after a save.
 */
package com.mireno.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mireno.world.provider.AdditionalInformationUri;
import com.mireno.world.provider.EmailUri;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The profile summary, contact information, personal information. */
public class ProfileEditTest extends AppTestBase {

    @Test
    public void summary() throws Exception {
        MyWorldActivity hub = newUserOnHub("Sam", "Summary", "sam.summary@example.com");
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        ProfileSummaryActivity summary = ProfileSectionsTest.openEditor(aboutMe, R.id.iv_editProfile, ProfileSummaryActivity.class);
        // The editor is filled from the profile created at sign-up, so the first name is already
        // present.
        assertEquals("Sam", summary.firstNameEdit.getText().toString());
        type(summary.getWindow().getDecorView(), R.id.et_title, "Engineer");
        ProfileSectionsTest.save(summary);
        // The stored profile's title column changes only after the save reply arrives, which shows
        // the edit reached local storage.
        assertEquals("Engineer", SettingsTest.profileColumn("title"));
        // Opening about-me again shows the new title, so the screen is rebuilt from the stored
        // profile.
        assertTrue(screenText(ProfileSectionsTest.openAboutMe(hub).getWindow().getDecorView()).contains("Engineer"));
    }

    @Test
    public void contactInformation() throws Exception {
        MyWorldActivity hub = newUserOnHub("Cid", "Contact", "cid.contact@example.com");
        // The start-up sync stores the contact information in the background.
        waitFor(() -> ProfileSectionsTest.column(EmailUri.uri, "email", "email_id").contains("cid.contact@example.com"));
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        ContactInformationActivity editor = ProfileSectionsTest.openEditor(aboutMe, R.id.iv_contactInfoEdit, ContactInformationActivity.class);
        // At this point the only address is the sign-up one; List.toString formats it in square
        // brackets.
        assertEquals("[cid.contact@example.com]", editor.emails.toString());

        // A second e-mail row; left empty, the save is refused.
        ((LinearLayout) editor.findViewById(R.id.ll_emailButtonContainer)).getChildAt(0).performClick();
        // The first child of the button container added an empty e-mail row, and saving with that
        // row empty is refused with msg_email_empty.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.msg_email_empty), ShadowToast.getTextOfLatestToast());

        ListView rows = editor.emailListView;
        // populateItems makes the ListView create its child views, so that getChildAt(1), the new
        // empty row, exists.
        shadowOf(rows).populateItems();
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_email)).setText("cid.work@example.com");
        ProfileSectionsTest.save(editor);
        // The edited address is written to the email table after the server replies, so the test
        // polls for it.
        waitFor(() -> ProfileSectionsTest.column(EmailUri.uri, "email", "email_id").contains("cid.work@example.com"));

        String shown = screenText(ProfileSectionsTest.openAboutMe(hub).getWindow().getDecorView());
        // Both the sign-up address and the added one must appear on the about-me screen.
        assertTrue(shown, shown.contains("cid.work@example.com") && shown.contains("cid.contact@example.com"));
    }

    @Test
    public void personalInformation() throws Exception {
        MyWorldActivity hub = newUserOnHub("Pia", "Person", "pia.person@example.com");
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(hub);
        // This editor opens from the section heading, not from an edit icon.
        AdditionalInformationActivity editor = ProfileSectionsTest.openEditor(aboutMe, R.id.rl_whiteadditionInformationHeading, AdditionalInformationActivity.class);

        // Nothing chosen: nothing is sent.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals(editor.getString(R.string.msg_no_changes), ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.rl_popUpSelectorGender).performClick();
        // pickInDialog taps the matching row in the latest dialog's list, setting the gender.
        ProfileSectionsTest.pickInDialog("Female");
        editor.findViewById(R.id.rl_popUpSelectorMaritalStatus).performClick();
        ProfileSectionsTest.pickInDialog("Married");
        // Each row shows its label; the date row opens the picker, which writes the date back.
        String form = screenText(editor.getWindow().getDecorView());
        assertTrue(form, form.contains("Gender") && form.contains("Marital Status") && form.contains("Date of birth"));
        editor.findViewById(R.id.rl_popUpSelectorDob).performClick();
        // Idling the main looper commits the dialog fragment's transaction, so the picker can be
        // found under the tag "DialogDate".
        shadowOf(Looper.getMainLooper()).idle();
        DobPickerDialogFragment picker = (DobPickerDialogFragment) editor.getFragmentManager().findFragmentByTag("DialogDate");
        // DatePicker months start at zero, so (1990, 2, 5) is 5 March 1990, shown as "5 Mar 1990".
        picker.datePicker.updateDate(1990, 2, 5);
        picker.getDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("5 Mar 1990", editor.dobView.getText().toString());
        ProfileSectionsTest.save(editor);
        assertEquals("Female", ProfileSectionsTest.column(AdditionalInformationUri.uri, "additional_information", "gender"));
        assertEquals("Married", ProfileSectionsTest.column(AdditionalInformationUri.uri, "additional_information", "marital_status"));
        // The date of birth is stored in the same text form that the row displays.
        assertEquals("5 Mar 1990", ProfileSectionsTest.column(AdditionalInformationUri.uri, "additional_information", "dob"));

        String shown = screenText(ProfileSectionsTest.openAboutMe(hub).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Female") && shown.contains("Married"));
    }

    @Test
    public void aSavedEmailKeepsItsId() throws Exception {
        MyWorldActivity hub = newUserOnHub("Ida", "Ids", "ida.ids@example.com");
        // The start-up sync writes the sign-up address in the background; its mail_id is read only
        // after that.
        waitFor(() -> ProfileSectionsTest.column(EmailUri.uri, "email", "email_id").contains("ida.ids@example.com"));
        // With one stored row, column returns a single id with no "|" separator.
        String id = ProfileSectionsTest.column(EmailUri.uri, "email", "mail_id");
        ContactInformationActivity editor = ProfileSectionsTest.openEditor(ProfileSectionsTest.openAboutMe(hub),
                R.id.iv_contactInfoEdit, ContactInformationActivity.class);
        ((LinearLayout) editor.findViewById(R.id.ll_emailButtonContainer)).getChildAt(0).performClick();
        // The new empty row needs its child views created before its field can be typed into.
        shadowOf(editor.emailListView).populateItems();
        ((EditText) editor.emailListView.getChildAt(1).findViewById(R.id.et_email)).setText("ida.work@example.com");
        ProfileSectionsTest.save(editor);
        waitFor(() -> ProfileSectionsTest.column(EmailUri.uri, "email", "email_id").contains("ida.work@example.com"));

        // the preferred address goes back with the id it is stored under, the new one gets its own
        assertEquals(id, ProfileSectionsTest.column(EmailUri.uri, "email WHERE email_id = 'ida.ids@example.com'", "mail_id"));
        // column joins its table argument into the SELECT text, so a WHERE clause added after the
        // table name picks out one address's row.
        assertTrue(!id.equals(ProfileSectionsTest.column(EmailUri.uri, "email WHERE email_id = 'ida.work@example.com'", "mail_id")));
    }

    /** Turned while the date-of-birth picker is open, the editor comes back without it, and the row opens a new one. */
    @Test
    public void personalInformationTurnedWithTheDatePickerOpen() throws Exception {
        AboutMeActivity aboutMe = ProfileSectionsTest.openAboutMe(newUserOnHub("Tia", "Turner", "tia.turn@example.com"));
        aboutMe.findViewById(R.id.rl_whiteadditionInformationHeading).performClick();
        // The controller is kept so the editor can be recreated as on a rotation; get() then
        // returns the new instance.
        ActivityController<AdditionalInformationActivity> editor = startNextController(aboutMe, AdditionalInformationActivity.class);
        // The first picker is left open when the activity is recreated.
        ProfileSectionsTest.openPicker(editor.get().findViewById(R.id.rl_popUpSelectorDob));
        editor.recreate();
        // After recreation the date-of-birth row of the new instance opens a new picker, found as
        // the latest dialog.
        Dialog picker = ProfileSectionsTest.openPicker(editor.get().findViewById(R.id.rl_popUpSelectorDob));
        ((DatePicker) picker.findViewById(R.id.dp_datePicker)).updateDate(1990, 2, 5);
        picker.findViewById(R.id.btn_ok).performClick();
        // The OK button writes the date to the new instance's date-of-birth view, which is checked
        // as "5 Mar 1990".
        assertEquals("5 Mar 1990", editor.get().dobView.getText().toString());
    }
}
