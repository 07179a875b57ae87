/*
 * Shows a legal screen whose terms-of-use and privacy-policy rows open the matching web pages in
 * an external browser. The toolbar gets a fixed title, hides its save action and has a back icon
 * handled by a listener that receives this activity.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class LegalActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Holds this activity, set in onCreate.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        context = this;

        toolbar = (Toolbar)findViewById(R.id.tb_legal);
        setSupportActionBar(toolbar);
        ((TextView)toolbar.findViewById(R.id.tv_title)).setText(R.string.title_activity_legal);
        ((TextView)toolbar.findViewById(R.id.tv_save)).setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The navigation listener gets this activity so it can close it.
        toolbar.setNavigationOnClickListener(new LegalBackClickListener(this));

       }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The slide animation is applied after that.
        super.onBackPressed();
        LegalActivity.this.finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }


    /**
     * Receives the tapped row. Each known row id starts an ACTION_VIEW intent for its own page,
     * and any other id does nothing. If no app can handle the intent, startActivity throws, and
     * the catch shows the "no browser" toast instead of crashing.
     */
    public void onButtonClicked(View view) {
        try{
            switch (view.getId()) {
                case R.id.rl_termsOfUse:
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("https://corp.social.example/our-policies/terms-use"));
                    startActivity(intent1);
                    break;

                case R.id.rl_privacyPolicy:
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("https://corp.social.example/our-policies/privacy-policy"));
                    startActivity(intent2);
                    break;
            }
        }catch (Exception e){

            AppUtils.showShortToast(this, getResources().getString(R.string.msg_no_browser));

        }


    }
}
