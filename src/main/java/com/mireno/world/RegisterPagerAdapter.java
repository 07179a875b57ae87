/*
 * Supplies the two registration pages: page 0 is a SignUpFragment and page 1 is a SignInFragment,
 * each made with the stored context. Each new fragment is also saved on the activity, as
 * firstFragment or secondFragment, so the activity can reach it directly.
 */
package com.mireno.world;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class RegisterPagerAdapter extends FragmentPagerAdapter {

   final RegisterActivity activity;

    private Context context;

    /**
     * Constructor
     *
     * @param activity - owning activity
     * @param context - context passed to the fragments
     * @param fm - Fragment Manager
     */
    public RegisterPagerAdapter(RegisterActivity activity, Context context, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }


    @Override
    public Fragment getItem(int i) {
        // Stays null for any index other than 0 or 1; getCount keeps the pager within those two.
        Fragment fragment = null;

        switch (i) {
            case 0:

                // FragmentPagerAdapter calls getItem only when no fragment for this page exists
                // yet, and that is when this field is assigned.
                this.activity.firstFragment = SignUpFragment
                        .newInstance(this.context);
                fragment = this.activity.firstFragment;

                break;

            case 1:

                this.activity.secondFragment = SignInFragment
                        .newInstance(this.context);
                fragment = this.activity.secondFragment;

                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return 2;
    }
}
