/*
 * Removes contact rows whose contact_connection_type differs from "CN" on a background thread.
 * Then, on the main thread, it dismisses the activity's progress dialog and restarts loader 6 with
 * the activity's loaderCallbacks.
 */
package com.mireno.world;

import android.database.Cursor;
import android.os.AsyncTask;

class DeleteContactsTask extends AsyncTask<Void , Void , Void> {

    final RelationShipActivity activity ;

    DeleteContactsTask(RelationShipActivity activity) {

        this.activity = activity ;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The DELETE statement is passed as the query selection, with "CN" bound to its
        // placeholder; only the returned cursor is closed.
        Cursor cursor = activity.getContentResolver().query(DatabaseContract.ContactUri.uri,null,
                "DELETE  FROM contact WHERE contact_connection_type != ? ", new String[] {"CN"},null);
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.progressDialog.dismiss();
        activity.loaderManager.restartLoader(6,null,activity.loaderCallbacks);

    }
}
