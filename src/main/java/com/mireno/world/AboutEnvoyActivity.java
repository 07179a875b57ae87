/*
 * Shows an about screen with a version label and rows that open the terms and privacy pages in a
 * browser. onCreate hides the toolbar's save action, fills in the version text, sets the title and
 * wires the back arrow. onBtnClicked handles taps on the two policy rows, and onBackPressed closes
 * the screen with a slide animation.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class AboutEnvoyActivity extends BaseActivity {

    private TextView versionText;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_about_envoy);

        // set the toolbar
        toolbar = ( Toolbar ) findViewById(R.id.tb_aboutEnvoy);
        this.setSupportActionBar(toolbar);
        // set the toolbar properties
        TextView share = ( TextView ) toolbar.findViewById(R.id.tv_save);
        share.setVisibility( View.GONE );
        versionText = ( TextView ) findViewById(R.id.tv_version);
        // The string resource holds a :VER: placeholder, which is replaced with the version
        // literal.
        versionText.setText(getResources().getString(R.string.tv_version).replace(":VER:", "1.8.0"));

        // set the title
        TextView title = ( TextView ) toolbar.findViewById(R.id.tv_title);
        title.setText(R.string.title_activity_about_envoy);

        // set back button
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener( new BackButtonListener( this ) );
    }

    public void onBtnClicked(View v){
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // While offline, no intent is started and a toast is shown instead.
            if (false == AppUtils.isNetworkAvailable(this))
            {
                AppUtils
                        .showShortToast(this, getResources().getString(
                                R.string.no_internet));
            }
            else
            {
                // Views with any other id fall through the switch, so nothing opens.
                switch (v.getId())
                {
                    case R.id.rl_termsOfUse:
                        i.setData(Uri.parse("https://corp.company.example/our-policies/terms-use"));
                        startActivity(i);
                        break;
                    case R.id.rl_privacyPolicy:
                        i.setData(Uri.parse("https://corp.company.example/our-policies/privacy-policy"));
                        startActivity(i);
                        break;
                }
            }
        } catch ( Exception e ) {
            // Any exception thrown while starting the view intent ends up here, for example when
            // no app can handle it, and shows the no-browser message.
            AppUtils
                    .showShortToast(this, getResources().getString(
                            R.string.msg_no_browser));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Set after finish, so closing uses the slide-out animation instead of the default
        // transition.
        overridePendingTransition(R.anim.pull_in_left,
                R.anim.push_out_right);
    }
}
