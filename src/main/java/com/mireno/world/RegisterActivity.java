/*
 * Hosts the registration pages in a ViewPager that starts on page 0. If the "login_success" flag
 * is stored, onCreate starts the splash screen and finishes this activity. The layout is still set
 * up, because finish does not end onCreate. API responses are forwarded to registerFragment, which
 * is set to firstFragment when pageIndex is 0. Any exception raised while forwarding is caught and
 * printed.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements ApiCallback {

    /**
     * Static, so the fragment chosen last is shared by all instances of this activity.
     */
    private static ResponseCallback registerFragment;
    public ViewPager pager;
    private RegisterPagerAdapter pagerAdapter;

    /**
     * Starts at 0, which matches the first page selected in onCreate.
     */
    int pageIndex;


    Fragment firstFragment;
    Fragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the stored flag from the "envoy_shared_pref" preferences; it is false when absent.
        SharedPreferences preferences = getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE);
        boolean response = preferences.getBoolean("login_success", false);
        if (response) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.activity_register);

        firstFragment = new Fragment();
        secondFragment = new Fragment();

        pager = (ViewPager) findViewById(R.id.vp_register);
        // The adapter gets the activity, the application context and the support fragment manager.
        pagerAdapter = new RegisterPagerAdapter(this, getApplicationContext(), getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // The listener receives the activity so it can act on page changes.
        pager.addOnPageChangeListener(new RegisterPageChangeListener(this));

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    /**
     * Picks the receiving fragment for page 0, then hands it the whole response.
     */
    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {
        try {
            if (pageIndex == 0) {
                registerFragment = (ResponseCallback) firstFragment;
            }
            registerFragment.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Treated like success: the response is forwarded to the fragment's onSuccess.
     */
    @Override
    public void onUpdate(JSONObject response, int requestCode) {
        try {
            if (pageIndex == 0) {
                registerFragment = (ResponseCallback) firstFragment;
            }
            registerFragment.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    /**
     * The error text goes to the fragment's onFailure.
     */
    @Override
    public void onError(String error) {
        try {
            if (pageIndex == 0) {
                registerFragment = (ResponseCallback) firstFragment;
            }
            registerFragment.onFailure(error);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {

    }

    /**
     * Only picks the fragment; nothing is forwarded to it.
     */
    @Override
    public void onRefresh() {
        try {
            if (pageIndex == 0) {
                registerFragment = (ResponseCallback) firstFragment;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
