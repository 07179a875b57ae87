package com.mireno.world;

import android.view.View;

class ConnectionRemoveClickListener implements View.OnClickListener {
    final ConnectionsAdapter2 adapter;

    ConnectionRemoveClickListener(ConnectionsAdapter2 connectionsAdapter2) {
        this.adapter = connectionsAdapter2;
    }

    /**
     * Tapping the placeholder opens the connection dialog; tapping a name removes it and its id.
     * connectionNames also holds the placeholder, so a name after it sits one place further than
     * its id in connectionUserIds.
     */
    public void onClick(View view) {
        int position = this.adapter.activity.connectionsRecycler.getChildAdapterPosition(view);
        if (((String) this.adapter.activity.connectionNames.get(position)).equals(this.adapter.activity.getResources().getString(R.string.tv_add_connection))) {
            this.adapter.activity.showConnectionDialog();
            return;
        }
        int label = this.adapter.activity.connectionNames.indexOf(this.adapter.activity.getResources().getString(R.string.tv_add_connection));
        this.adapter.activity.connectionNames.remove(position);
        this.adapter.activity.connectionUserIds.remove(label != -1 && label < position ? position - 1 : position);
        this.adapter.activity.connectionsAdapter.notifyDataSetChanged();
        // Two or fewer names cannot stay a group, which matches the rule in
        // CheckboxToggleClickListener.
        if (this.adapter.activity.connectionNames.size() <= 2) {
            this.adapter.activity.groupSwitch.setChecked(false);
        }
    }
}
