/*
 * Adapter for a sticky-header list of invitable members: items holds one entry per member per
 * group, and groups holds one entry per group. Sections are recomputed on each call from the
 * points where the group name changes along items. Header ids, header titles and header check
 * states all look up groups by that section index. Checkbox clicks go to listeners that change the
 * selection flags here and then call updateGroupCheckStates.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.mireno.world.model.GroupEntry;
import com.mireno.world.model.CommunityInvitee;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Member list with sticky headers. items holds CommunityInvitee rows, groups the GroupEntry headers.
 * groups must be in the same order as the sections computed from items.
 */
public class SectionedMemberAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
  Context context;
  /**
   * CommunityInvitee entries; the caller's list object is kept as is, so the caller's changes show
   * up here.
   */
  List items;
  /**
   * One GroupEntry per section, in section order.
   */
  List groups;
  /**
   * getView sets this to 1 after its first section computation.
   */
  int sectionsComputed = 0;
  final CommunityInviteMember member;
  public SectionedMemberAdapter(CommunityInviteMember communityInviteMember, Context context, List<CommunityInvitee> member, List<GroupEntry> group) {
    super();
    this.member = communityInviteMember;
    this.context = context;
    this.items = member;
    this.groups = group;
  }

  @Override
  public long getItemId(int position) {
      return position;  
  }

  @Override
  public int getCount() {

      return items.size();
  }


  @Override
  public Object getItem(int position) {
    return null;
  }

  // Positions at which the group name changes
  private int[] computeSectionStarts(){
    // Group names Alpha, Apex, Beta, Cat give [0, 1, 2, 3]. An empty list gives an empty array.
    ArrayList sectionStarts = new ArrayList();
    if (items.size() != 0)
    {
    String lastName;
    String firstName =  ((CommunityInvitee)items.get(0)).getNetworkName();
    lastName = firstName;

    // The first item always starts section 0.
    sectionStarts.add(0);

    // Starting at 0 does no harm: item 0 equals lastName, so 0 is not added twice.
    for (int i = 0; i < items.size(); i++){
        // Only the previous group name is compared, so each group's items must be kept together,
        // in the order of groups.
        if(!((CommunityInvitee)items.get(i)).getNetworkName().equals(lastName)) {
            lastName =  ((CommunityInvitee)items.get(i)).getNetworkName();
          
          
          sectionStarts.add(i);
        }
    }
    }
    int[] mSectionStarts = new int[sectionStarts.size()];
    for (int i = 0; i < sectionStarts.size(); i++){
      mSectionStarts[i] = (Integer)sectionStarts.get(i);
      Log.v("sectionsID", mSectionStarts[i]+"");
    }
    return mSectionStarts;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
      // sectionsComputed lets this first-pass computation run at most once per adapter.
      if(items.size() != 0 && sectionsComputed == 0){
          computeSectionStarts();
          sectionsComputed = 1;
      }
	 MemberViewHolder8 mViewHolder;

      if(convertView == null){
          convertView = View.inflate(member.getApplicationContext(),R.layout.list_item_community_inivte,null);
          mViewHolder = new MemberViewHolder8(this, convertView);
		  // The holder is also stored under tag_101, and recycled views read it back from that
		  // key.
		  convertView.setTag(R.integer.tag_101, mViewHolder);
      }
      else{
    	  mViewHolder = (MemberViewHolder8) convertView.getTag(R.integer.tag_101);
      }

      // Members with no usable first name (null, empty or "null") get a hidden container and a
      // blank row; their other fields are not rebound.
      if((((CommunityInvitee)items.get(position)).getFirstName() == null ) || (((CommunityInvitee)items.get(position)).getFirstName().equals("")) || (((CommunityInvitee)items.get(position)).getFirstName().equals("null")) )
    	  {mViewHolder.container.setVisibility(View.GONE);}
      else
      { 
          mViewHolder.container.setVisibility(View.VISIBLE);
		  
		  mViewHolder.name.setText(((CommunityInvitee)items.get(position)).getFirstName() + " "+ ((CommunityInvitee)items.get(position)).getLastName());
		  String company = "";
		  
		  // The title is shown only if it is non-null, non-empty and not "null"; otherwise the
		  // text is "".
		  if(((CommunityInvitee)items.get(position)).getTitle() != null && !((CommunityInvitee)items.get(position)).getTitle().equals("") && !((CommunityInvitee)items.get(position)).getTitle().equals("null"))
		  {company = ((CommunityInvitee)items.get(position)).getTitle();}
		  
		  mViewHolder.company.setText(""+company);
		  
	      member.loadAvatar(mViewHolder.image, ((CommunityInvitee)items.get(position)).getImageUrl());
	      // The check state is taken from the model, so a recycled row shows this member's state.
	      mViewHolder.checkBox.setChecked(((CommunityInvitee)items.get(position)).isSelected());
	      
	      // Invited members show a label in place of the checkbox.
	      if(((CommunityInvitee)items.get(position)).getInvited().equals("1"))
	      {
	        mViewHolder.invitedLabel.setVisibility(View.VISIBLE);
	        mViewHolder.checkBox.setVisibility(View.GONE);
	      }
	      else
	      {
	        mViewHolder.invitedLabel.setVisibility(View.GONE);
	        mViewHolder.checkBox.setVisibility(View.VISIBLE);
	      }
          // Listeners are rebuilt on each bind to capture this position and holder.
          mViewHolder.checkBox.setOnClickListener(new MemberCheckClickListener2(this, position, mViewHolder));
          mViewHolder.checkBox.setOnCheckedChangeListener(new EmptyCheckedChangeListener(this));
       }
      
      return convertView;
  }

  @Override
  public Object[] getSections() {
    // No section labels are offered; positions and sections are mapped by the two methods below.
    return new Object[0];
  }

  @Override
  public int getPositionForSection(int section) {
    // With no items, every section maps to position 0.
    if (computeSectionStarts().length == 0)
        return 0;

    // Out-of-range sections are clamped: with starts [0, 3, 5], section 9 maps to 5 and section -1
    // maps to 0.
    if (section >= computeSectionStarts().length) {
      section = computeSectionStarts().length - 1;
    } else if (section < 0) {
      section = 0;
    }
    return computeSectionStarts()[section];
  }

  @Override
  public int getSectionForPosition(int position) {
    // Finds the first start beyond the position and returns the section before it: with starts [0,
    // 3, 5], position 4 stops at i=2 and gives 1, and position 7 gives 2. With no items the result
    // is -1.
    for (int i = 0; i < computeSectionStarts().length; i++) {
        if(position < computeSectionStarts()[i]){
          return i - 1;
        }
    }
    return computeSectionStarts().length - 1;
  }

  // Recomputes each group's header check state from its members' states
  public void updateGroupCheckStates(boolean b){
      // When selecting, a group is checked once the number of selected items with its name reaches
      // its member count; this branch never unchecks a group.
      if(b){

          for(int i = 0; i < groups.size(); i++){
              int j = 0, count1 = 0;

              for(j = 0; j < items.size(); j++){                  
                  if(((GroupEntry)groups.get(i)).getNetworkName().equals(((CommunityInvitee)items.get(j)).getNetworkName()))
                      { if(((CommunityInvitee)items.get(j)).isSelected()){count1 = count1 + 1;}
                      }
                  // The check runs after every item, so it fires as soon as the running count
                  // matches; e.g. group A with 2 members is checked when its second selected item
                  // is counted.
                  if(((GroupEntry)groups.get(i)).getMembers().size() == count1)
                      {((GroupEntry)groups.get(i)).setSelected(true);}
              }
          }
      }

      else{
          // When clearing, a group stays checked only while none of its items seen so far is
          // unselected. Groups with no items keep their state.
          for(int i = 0; i < groups.size(); i++){
              int j = 0, count1 = 0;
              for(j = 0; j < items.size(); j++){
                  if(((GroupEntry)groups.get(i)).getNetworkName().equals(((CommunityInvitee)items.get(j)).getNetworkName())){

                      if(!((CommunityInvitee)items.get(j)).isSelected()){
                          count1 = count1 + 1;
                      }
                      // Once count1 is above 0 it stays there; e.g. a selected A item followed by
                      // an unselected one leaves A unchecked.
                      if(count1 == 0)
                          {((GroupEntry)groups.get(i)).setSelected(true);}
                          else
                          {((GroupEntry)groups.get(i)).setSelected(false);}
                  }
              }
          }
      }
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
      Log.v("position_header", position+"");
      HeaderViewHolder5 headerHolder;
      if(convertView == null){
          convertView = View.inflate(member.getApplicationContext(), R.layout.header_community_invite, null);
          headerHolder = new HeaderViewHolder5(this, convertView);
          convertView.setTag(headerHolder);
      }
      else {
          headerHolder = (HeaderViewHolder5) convertView.getTag();
      }

      
      
      // The title is the group name plus the size of the GroupEntry's member list, e.g. "Team
      // (4)", not the number of rows shown.
      headerHolder.titleText.setText(((CommunityInvitee)items.get(position)).getNetworkName() + " ("+ ((GroupEntry)groups.get(getSectionForPosition(position))).getMembers().size() +")");
      // The header check state comes from the group entry, so a recycled header shows this group's
      // state.
      headerHolder.headerCheckBox.setChecked(((GroupEntry)groups.get(getSectionForPosition(position))).isSelected());
      // The listener captures the item position, which identifies the group by that item's name.
      headerHolder.headerCheckBox.setOnClickListener(new HeaderCheckClickListener(this, position));
      return convertView;
  }

  @Override
  public long getHeaderId(int position) {

      // Items of one group share one header: its id is the group's section index.
      return getSectionForPosition(position);
  }



}
