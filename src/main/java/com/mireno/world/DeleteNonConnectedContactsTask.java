/*
 * Runs a ContentResolver query on the contact URI in the background, with a selection on
 * contact_connection_type not equal to "CN". Afterwards, on the UI thread, it dismisses the
 * activity's progress dialog and starts a VaultLoadTask to reload the vault lists.
 */
package com.mireno.world;

import android.database.Cursor;
import android.os.AsyncTask;

import com.mireno.world.provider.DatabaseContract;

class DeleteNonConnectedContactsTask extends AsyncTask<Void, Void, Void> {
    final VaultActivity activity;

    DeleteNonConnectedContactsTask(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return deleteNonConnectedContacts(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onDeleteComplete(aVoid);
    }

    protected Void deleteNonConnectedContacts(Void... voids){
        // If a cursor comes back, it is closed at once; its rows are not read.
        Cursor cursor = activity.getContentResolver().query(DatabaseContract.CONTACT_URI, null, "DELETE  FROM contact WHERE contact_connection_type != ? ", new String[]{"CN"}, null);
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    protected void onDeleteComplete(Void v){
        super.onPostExecute(v);
        activity.progressDialog.dismiss();
        VaultLoadTask vaultLoadTask = new VaultLoadTask(activity);
        // The reload starts only after the background call has returned, so it runs after that
        // call.
        vaultLoadTask.execute();
    }
}
