package com.mireno.world;

import android.support.v4.view.em;

class RegisterPageChangeListener implements em {
    final RegisterActivity activity;

    RegisterPageChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int position) {
    }


    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // pageIndex is taken from the pager's current item, not from the position argument.
        this.activity.pageIndex = this.activity.pager.getCurrentItem();
    }


    @Override
    public void a(int state) {
    }
}
