/*
 * Shows, read-only, the criteria of a collaboration request: people type, companies, countries,
 * roles or schools, and collaborators. When the intent carries the criteria JSON under
 * collaborationCriteriaKey, the values are read from there. Otherwise they come from
 * CollaborationStore, whose maps resolve ids to names. Each group's names are joined with ", "
 * into one text view, and a group with nothing to show is hidden.
 */
package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CollaborationUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollaborationCriteria extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleText;
    private TextView peopleTypeText;
    private TextView collaboratorText;
    private TextView facilitatorText;
    private TextView companyKeywordText;
    private TextView countryText;
    private TextView roleText;
    private TextView roleSchoolTitleText;
    private ArrayList companyNames;
    private ArrayList countryNames;
    private ArrayList titles;
    private ArrayList recipientNames;
    private LinearLayout collaboratorsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaboration_criteria);

        peopleTypeText =(TextView) findViewById(R.id.tv_peopleType);
        collaboratorText=(TextView)findViewById(R.id.tv_collaborator);
        facilitatorText=(TextView)findViewById(R.id.tv_facilitator);
        companyKeywordText =(TextView)findViewById(R.id.tv_company_keyword);
        countryText =(TextView)findViewById(R.id.tv_country);
        roleText =(TextView)findViewById(R.id.tv_role);
        roleSchoolTitleText = (TextView) findViewById(R.id.tv_roleSchooltitle);
        collaboratorsLayout = (LinearLayout) findViewById(R.id.ll_collaborators);
        setupToolbar();

        // The lists are created before either populate method runs, because both methods append to
        // them.
        companyNames=new ArrayList();
        countryNames=new ArrayList();
        titles=new ArrayList();
        recipientNames=new ArrayList();

        // An intent extra takes precedence over CollaborationStore.
        if(getIntent().hasExtra(AppConstants.collaborationCriteriaKey))
            populateFromIntent();
        else
            populateFromStore();
    }

    /**
     * Parses the criteria JSON string. A JSONException at any point is printed and stops the rest,
     * so views not yet set keep their layout defaults. The people type is read with getString, so
     * a missing key aborts the method before anything else is shown.
     */
    private void populateFromIntent() {

        try{
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(AppConstants.collaborationCriteriaKey));
            peopleTypeText.setText(jsonObject.getString(AppConstants.contactTypeKey));
            Log.e("SEARCH_COMPANY", "="+jsonObject.optString("search_company"));

            if (jsonObject.has("company_name") && jsonObject.getJSONArray("company_name").length()>0)
            {
                for (int i=0;i<jsonObject.getJSONArray("company_name").length();i++){
                    companyNames.add(jsonObject.getJSONArray("company_name").getString(i));
                }
            }
            // The company text is hidden only when there are no names and search_company is absent
            // or empty. With no names but a non-empty search_company, the view stays visible with
            // its layout text.
            if(companyNames.size()>0){
                companyKeywordText.setText(TextUtils.join(", ", companyNames));
            } else if(!jsonObject.has("search_company") || jsonObject.getString("search_company").equals("")) {
                companyKeywordText.setVisibility(View.GONE);
            }

            // For example, ["France","Japan"] shows "France, Japan". An empty array hides the
            // view, just as a missing key does.
            if (jsonObject.has("country_name")){

                for (int i=0;i<jsonObject.getJSONArray("country_name").length();i++){
                    countryNames.add(jsonObject.getJSONArray("country_name").getString(i));
                }
                if(countryNames.size()>0) {
                    countryText.setText(TextUtils.join(", ", countryNames));
                } else {
                    countryText.setVisibility(View.GONE);
                }
            } else {
                countryText.setVisibility(View.GONE);
            }

            // Job titles win over school names when both keys are present, and the header label
            // switches to match whichever list is used.
            if (jsonObject.has("title")){
                roleSchoolTitleText.setText(getResources().getString(R.string.title_role));
                for (int i=0;i<jsonObject.getJSONArray("title").length();i++){
                    Log.e("criteria  ",jsonObject.getJSONArray("title").get(i)+"");
                    titles.add(jsonObject.getJSONArray("title").getString(i));
                }
            } else if (jsonObject.has(AppConstants.schoolUniversityNameKey)){
                roleSchoolTitleText.setText(getResources().getString(R.string.collaboration_schools_university));

                for (int i=0;i<jsonObject.getJSONArray(AppConstants.schoolUniversityNameKey).length();i++){
                    titles.add(jsonObject.getJSONArray(AppConstants.schoolUniversityNameKey).getString(i));
                }
            } else {
                roleText.setVisibility(View.GONE);
            }

            // Both branches above fill the same titles list, so this joins either the roles or the
            // school names.
            if(titles.size()>0){
                roleText.setText(TextUtils.join(", ", titles));
            } else {
                roleText.setVisibility(View.GONE);
            }

            // Collaborators are listed only when there is more than one recipient; with zero or
            // one, the whole collaborators block is hidden.
            if (jsonObject.has("recipients_name")){


                JSONArray jsSub= jsonObject.getJSONArray("recipients_name");

                if(jsSub.length()>1) {
                    JSONObject jo_inside;
                    for (int i = 0; i < jsSub.length(); i++) {
                        Log.e("criteria  ", jsSub.get(i).getClass() + "");
                        // getJSONObject and get throw when an entry is not an object or lacks a
                        // name key, which ends the method through the catch.
                        jo_inside = jsSub.getJSONObject(i);
                        Object firstName = jo_inside.get("first_name");
                        Object lastName = jo_inside.get("last_name");
                        // Joins the two values with a space, so {"first_name":"X","last_name":"Y"}
                        // gives "X Y". A JSON null value prints as "null".
                        String fullName = firstName + " " + lastName;
                        recipientNames.add(fullName);
                    }


                    collaboratorText.setText(TextUtils.join(", ", recipientNames));
                } else {
                    collaboratorsLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same display rules using CollaborationStore, resolving ids to names through its
     * maps. Ids with no map entry or a null name are skipped, so the shown list can be shorter
     * than the id list. Unlike the intent path, an empty company list always hides the company
     * text.
     */
    private void populateFromStore() {
        if(CollaborationStore.getPeopleType()!=null)
            peopleTypeText.setText(CollaborationStore.getPeopleType());
        else
            peopleTypeText.setVisibility(View.INVISIBLE);

        try {
            if(CollaborationStore.getCompanyMap()!=null&&CollaborationStore.getCompanyIds()!=null&&CollaborationStore.getCompanyIds().length()>0){
                // For example, ids [5, 9] where only 5 has a company map entry with a name give a
                // single name.
                for (int i=0;i<CollaborationStore.getCompanyIds().length();i++) {
                    if (CollaborationStore.getCompanyMap().get(CollaborationStore.getCompanyIds().get(i)) != null&&CollaborationStore.getCompanyMap().get(CollaborationStore.getCompanyIds().get(i)).getCompanyName()!=null) {
                        companyNames.add(CollaborationStore.getCompanyMap().get(CollaborationStore.getCompanyIds().get(i)).getCompanyName());
                    }
                }
            }
            if(companyNames.size()>0) {
                companyKeywordText.setText(TextUtils.join(", ", companyNames));
            }else
            {
                companyKeywordText.setVisibility(View.GONE);
            }
            if (CollaborationStore.getCountryMap()!=null&&CollaborationStore.getCountryIds()!=null)
            {
                for(int i=0; i< CollaborationStore.getCountryIds().length(); i++){
                    if(CollaborationStore.getCountryMap().get(CollaborationStore.getCountryIds().get(i))!=null&&CollaborationStore.getCountryMap().get(CollaborationStore.getCountryIds().get(i)).getCountryName()!=null) {
                        countryNames.add(CollaborationStore.getCountryMap().get(CollaborationStore.getCountryIds().get(i)).getCountryName());
                    }
                }
                if(countryNames.size()>0) {
                    countryText.setText(TextUtils.join(", ", countryNames));
                } else {
                    countryText.setVisibility(View.GONE);
                }
            } else {
                countryText.setVisibility(View.GONE);
            }

            if (CollaborationStore.getTitles()!=null && CollaborationStore.getTitles().length()!=0){
                roleSchoolTitleText.setText(getResources().getString(R.string.title_role));
                for(int i=0;i<CollaborationStore.getTitles().length();i++)
                {
                    titles.add(CollaborationStore.getTitles().getString(i));
                }
            } else if(CollaborationStore.getSchoolIds()!=null && CollaborationStore.getSchoolIds().length()!=0){
                roleSchoolTitleText.setText(getResources().getString(R.string.collaboration_schools_university));
                for(int j=0;j<CollaborationStore.getSchoolIds().length();j++){
                    if(CollaborationStore.getSchoolMap()!=null&&CollaborationStore.getSchoolMap().get(CollaborationStore.getSchoolIds().get(j))!=null&&CollaborationStore.getSchoolMap().get(CollaborationStore.getSchoolIds().get(j)).getSchoolName()!=null) {
                        titles.add(CollaborationStore.getSchoolMap().get(CollaborationStore.getSchoolIds().get(j)).getSchoolName());
                    }
                }
            }

            // When neither titles nor schools produce a name, roleText is hidden while
            // roleSchoolTitleText keeps its layout text.
            if (titles.size()>0){
                roleText.setText(TextUtils.join(", ", titles));
            } else {
                roleText.setVisibility(View.GONE);
            }

            if (CollaborationStore.getCollaborators()!=null){
                ArrayList names = new ArrayList();

                // As in the intent path, a single collaborator hides the whole block. Names come
                // from each collaborator's getName.
                if(CollaborationStore.getCollaborators().size()>1) {
                    boolean isEnableAll = false;

                    for (int i = 0; i < CollaborationStore.getCollaborators().size(); i++) {
                        names.add(CollaborationStore.getCollaborators().get(i).getName());

                        if (!CollaborationStore.getCollaborators().get(i).isEnabled() && !isEnableAll) {
                            isEnableAll = false;
                        } else {
                            isEnableAll = true;
                        }
                    }

                    if (names.size() > 0) {
                        collaboratorText.setText(TextUtils.join(", ", names));
                    } else {
                        collaboratorText.setVisibility(View.GONE);
                    }
                } else {
                    collaboratorsLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Looks up the toolbar and its title view, then wires the back arrow to
     * CriteriaBackClickListener.
     */
    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.tb_colloboration_criteria_toolbar);

        setSupportActionBar(toolbar);

        titleText = (TextView) toolbar.findViewById(R.id.tv_title);

        toolbar.setNavigationIcon( R.drawable.ic_action_back );

        toolbar.setNavigationOnClickListener(new CriteriaBackClickListener(this));
    }
}
