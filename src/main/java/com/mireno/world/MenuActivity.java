/*
 * Full-screen menu that opens one of six sections and then closes itself. Each section has two
 * ids, a floating-button id and a row-layout id, that share one case in onButtonClicked.
 * onButtonClicked takes a View, the signature Android uses for android:onClick handlers declared
 * in layout XML. A tap on the translucent blur area is handled by MenuBackClickListener.
 */
package com.mireno.world;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class MenuActivity extends BaseActivity {

    private RelativeLayout blurLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout relationsLayout;
    private RelativeLayout insightsLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout myWorldLayout;
    private RelativeLayout communityLayout;

    private FloatingActionButton aboutMeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        blurLayout = (RelativeLayout) findViewById(R.id.rl_blur);
        aboutMeLayout = (RelativeLayout) findViewById(R.id.rl_action_about_me);
        relationsLayout = (RelativeLayout) findViewById(R.id.rl_action_relations);
        insightsLayout = (RelativeLayout) findViewById(R.id.rl_action_insights);
        settingsLayout = (RelativeLayout) findViewById(R.id.rl_action_settings);
        myWorldLayout = (RelativeLayout) findViewById(R.id.rl_my_world);
        communityLayout = (RelativeLayout) findViewById(R.id.rl_action_community);

        aboutMeButton = (FloatingActionButton) findViewById(R.id.action_about_me);
        // The blur overlay is made 75% opaque so the screen beneath still shows through.
        blurLayout.setAlpha(0.75f);
        blurLayout.setOnClickListener(new MenuBackClickListener(this));
    }

    /**
     * Both ids in each pair lead to the same screen. Any other id matches no case, and nothing
     * happens.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.action_about_me:
            case R.id.rl_action_about_me: {
                Intent aboutMeActivity = new Intent(MenuActivity.this, AboutMeActivity.class);
                // CLEAR_TOP means that if AboutMeActivity is already in the task, the activities
                // above it are closed and it is brought to the front rather than stacking a second
                // copy.
                aboutMeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                startActivity(aboutMeActivity);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                // finish comes after startActivity so the menu is not left in the back stack under
                // the new screen.
                finish();
                break;
            }
            case R.id.action_insights:
            case R.id.rl_action_insights: {
                Intent insightActivity = new Intent(MenuActivity.this, InsightActivity.class);
                startActivity(insightActivity);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
                break;
            }
            case R.id.action_relations:
            case R.id.rl_action_relations: {
                // Relations opens VaultActivity with the same task flags as About Me.
                Intent relationsActivity = new Intent(MenuActivity.this, VaultActivity.class);
                relationsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                startActivity(relationsActivity);
                // Relations is the only entry that slides the other way, in from the right and out
                // to the left.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
                break;
            }
            case R.id.action_my_world:
            case R.id.rl_my_world: {
                Intent myWorldActivity = new Intent(MenuActivity.this, MyWorldActivity.class);
                startActivity(myWorldActivity);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
                break;
            }
            case R.id.action_community:
            case R.id.rl_action_community: {
                Intent communityActivity = new Intent(MenuActivity.this, CommunitiesActivity.class);
                startActivity(communityActivity);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
                break;
            }
            case R.id.action_settings:
            case R.id.rl_action_settings: {
                Intent settingsActivity = new Intent(MenuActivity.this, SettingsActivity.class);
                startActivity(settingsActivity);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
                break;
            }
        }
    }
}
