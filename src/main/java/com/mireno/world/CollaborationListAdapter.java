/*
 * Supplies the rows and sticky headers for a list of collaboration counts. Rows come from a single
 * source chosen by priority. When companyList has entries, the rows are memberList, else
 * contactList, else the companies themselves. With no companies, the rows are the data source's
 * title list, else its education list. When memberList or contactList supplies the rows, they are
 * grouped by the numeric company id each row carries. headerPositions maps a row to its group
 * index, and that index picks the company named in the header. headerPositions is computed only in
 * the constructor, so it does not follow later changes to the lists.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleRow;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CollaborationListAdapter
    extends BaseAdapter
    implements StickyListHeadersAdapter {

  /**
   * The lists are raw Lists whose element type depends on their role: companyList holds
   * CompanyDetails, memberList RoleRow and contactList SchoolRow, as the casts below require.
   */
  public CollaborationListAdapter(
      CollaborationDetailView detailView, Context context, List contactList, List companyList, List memberList, CountryDetails dataSource) {
    super();
    this.detailView = detailView;
    inflater = LayoutInflater.from(context);
    this.contactList = contactList;
    this.companyList = companyList;
    this.memberList = memberList;
    this.dataSource = dataSource;

    // Must run after the list fields are set, because computeHeaderPositions reads memberList and
    // contactList, so both must be non-null here.
    headerPositions = this.computeHeaderPositions();
  }


  @Override
  public int getCount() {

    int count = 0;

    // The rows are those getView shows: the memberList entries, else the contactList entries,
    // else one per article.
    if (null != this.companyList && this.companyList.size() > 0) {
      count = this.memberList.size() > 0 ? this.memberList.size()
          : this.contactList.size() > 0 ? this.contactList.size() : this.companyList.size();
    }

    else if (null != this.dataSource.getTitleList() && this.dataSource.getTitleList().size() > 0) {
      count = this.dataSource.getTitleList().size();
    }
    else  if (null != this.dataSource.getEducationList() && this.dataSource.getEducationList().size() > 0) {
      count = this.dataSource.getEducationList().size();
    }

    return count;
  }


  @Override
  public Object getItem(int i) {
    // No item objects are exposed; each row is bound directly in getView from whichever list is
    // the source.
    return null;
  }


  @Override
  public long getItemId(int i) {
    // The row position doubles as its id.
    return i;
  }


  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {

    // A ViewHolder keeps references to children views to avoid unneccessary calls
    // to findViewById() on each row.
    ItemViewHolder3 viewHolder;
    if (view == null) {
      viewHolder = new ItemViewHolder3(this);

      // Passing false for attachToRoot lets the list attach the row itself while the parent's
      // layout params still apply.
      view = inflater.inflate(R.layout.list_item_collaboration_by_country, viewGroup, false);

      viewHolder.mutualCountView = (TextView) view.findViewById(R.id.tv_country_mutual_count);
      viewHolder.uniqueCountView = (TextView) view.findViewById(R.id.tv_unique_count);

      viewHolder.ourConnectionCountView = (TextView) view.findViewById(R.id.tv_our_connection_count);
      viewHolder.otherConnectionCountView = (TextView) view.findViewById(R.id.tv_other_connection_count);
      viewHolder.ourContactCountView = (TextView) view.findViewById(R.id.tv_our_contact_count);
      viewHolder.otherContactCountView = (TextView) view.findViewById(R.id.tv_other_contact_count);

      viewHolder.titleRoleView = (TextView) view.findViewById(R.id.tv_title_role);

      viewHolder.titleContainer = (LinearLayout) view.findViewById(R.id.ll_titleContainer);

      view.setTag(viewHolder);
    }
    else {
      viewHolder = (ItemViewHolder3) view.getTag();
    }


    // Bind the data efficiently with the holder.
    if (null != this.companyList && this.companyList.size() > 0) {

      // Companies are shown as rows only when both grouped lists are empty, so getView and
      // getCount agree on which list a position indexes.
      if (this.contactList != null && this.contactList.size() == 0 && this.memberList != null && this.memberList.size() == 0) {
        viewHolder.titleRoleView.setText(((CompanyDetails) this.companyList.get(position)).getCompanyName());
        viewHolder.mutualCountView.setText(((CompanyDetails) this.companyList.get(position)).getMutualCount());
        viewHolder.uniqueCountView.setText(((CompanyDetails) this.companyList.get(position)).getUniqueCount());
      }

      else if (null != this.memberList && this.memberList.size() > 0) {
        viewHolder.titleRoleView.setText(((RoleRow) this.memberList.get(position)).getTitle());
        viewHolder.mutualCountView.setText(((RoleRow) this.memberList.get(position)).getMutualCount());
        viewHolder.uniqueCountView.setText(((RoleRow) this.memberList.get(position)).getUniqueCount());
      }

      else if (null != this.contactList && this.contactList.size() > 0) {
        viewHolder.titleRoleView.setText(((SchoolRow) this.contactList.get(position)).getSchoolName());
        viewHolder.mutualCountView.setText(((SchoolRow) this.contactList.get(position)).getMutualCount());
        viewHolder.uniqueCountView.setText(((SchoolRow) this.contactList.get(position)).getUniqueCount());
      }
    }

    else if (null != this.dataSource.getTitleList() && this.dataSource.getTitleList().size() > 0) {
      viewHolder.titleRoleView.setText(this.dataSource.getTitleList().get(position).getTitle());
      viewHolder.mutualCountView.setText(this.dataSource.getTitleList().get(position).getMutualCount());
      viewHolder.uniqueCountView.setText(this.dataSource.getTitleList().get(position).getUniqueCount());
    }

    else {
      viewHolder.titleRoleView.setText(this.dataSource.getEducationList().get(position).getSchoolName());
      viewHolder.mutualCountView.setText(this.dataSource.getEducationList().get(position).getMutualCount());
      viewHolder.uniqueCountView.setText(this.dataSource.getEducationList().get(position).getUniqueCount());
    }

    return view;
  }


  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {

    // No visible header for the first row when there are no grouped sub lists
    if ( (position == 0) && this.contactList.size() == 0 && this.memberList.size() == 0) {
      // For this one row an empty placeholder View is returned instead of an inflated header, so
      // no company name is shown above it.
      return (convertView = new View(parent.getContext()));
    }

    HeaderViewHolder4 holder;
    if (convertView == null) {
      holder = new HeaderViewHolder4(this);
      convertView = inflater.inflate(R.layout.header_network_member_invite, parent, false);

      holder.titleView = (TextView) convertView.findViewById(R.id.txt_header);

      convertView.setTag(holder);
    }
    else {
      holder = (HeaderViewHolder4) convertView.getTag();
    }

    holder.titleView.setBackgroundColor(this.detailView.getResources().getColor(R.color.colloboration_company_bg));
    holder.titleView.setTextColor(this.detailView.getResources().getColor(R.color.tv_primary_color));

    if (this.memberList.size() == 0 && this.contactList.size() == 0) {
      holder.titleView.setText(((CompanyDetails) this.companyList.get(position)).getCompanyName());
    }
    else {
      // In grouped mode the row is mapped to its group index, which then indexes companyList, so
      // the nth company must be the company of the nth group of rows.
      holder.titleView.setText(((CompanyDetails) this.companyList.get(getSectionForPosition(position))).getCompanyName());
    }

    holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);

    return convertView;
  }


    /**
     * Returns the index of the section that contains the given position.
     *
     * @param position
     * @return
     */
  public int getSectionForPosition(int position) {

    // headerPositions ascends, so the first group start beyond position marks the next group and i
    // - 1 is the group holding position. For example, with starts {0, 3, 5}, position 4 stops at i
    // = 2 and returns 1, while position 7 passes them all and gets the last index, 2. With an
    // empty array the result is -1.
    for (int i = 0; i < headerPositions.length; i++) {
      if (position < headerPositions[i]) {
        return i - 1;
      }
    }
    return headerPositions.length - 1;
  }


    /**
     * This method initializes an array of ints with the position of each sections first element
     *
     * @return
     */
  private int[] computeHeaderPositions() {

    // Stays empty when both grouped lists are empty, which is the flat company, title or education
    // mode.
    int[] headerPositions = new int[0];

    if (this.memberList.size() != 0) {
      ArrayList<Integer> headerPositionList = new ArrayList<>();
      // Company ids are strings read with Integer.parseInt, which throws NumberFormatException for
      // anything but a plain integer. A group starts only where the id differs from the row
      // before, so a company's rows must be contiguous. For example, ids 7, 7, 9, 7 give starts
      // {0, 2, 3}: four rows in three groups.
      int firstSectionItem = Integer.parseInt(((RoleRow) this.memberList.get(0)).getCompanyId());
      headerPositionList.add(0);
      for (int i = 1; i < this.memberList.size(); i++) {
        if (Integer.parseInt(((RoleRow) this.memberList.get(i)).getCompanyId()) != firstSectionItem) {
          firstSectionItem = Integer.parseInt(((RoleRow) this.memberList.get(i)).getCompanyId());
          headerPositionList.add(i);
        }
      }
      headerPositions = new int[headerPositionList.size()];
      for (int i = 0; i < headerPositionList.size(); i++) {
        headerPositions[i] = headerPositionList.get(i);
      }
    }

    // If both lists are non-empty, the memberList positions are kept, as in getHeaderId and
    // getView.
    else if (this.contactList.size() != 0) {
      ArrayList<Integer> headerPositionList = new ArrayList<>();
      int firstSectionItem = Integer.parseInt(((SchoolRow) this.contactList.get(0)).getCompanyId());
      headerPositionList.add(0);
      for (int i = 1; i < this.contactList.size(); i++) {
        if (Integer.parseInt(((SchoolRow) this.contactList.get(i)).getCompanyId()) != firstSectionItem) {
          firstSectionItem = Integer.parseInt(((SchoolRow) this.contactList.get(i)).getCompanyId());
          headerPositionList.add(i);
        }
      }
      headerPositions = new int[headerPositionList.size()];
      for (int i = 0; i < headerPositionList.size(); i++) {
        headerPositions[i] = headerPositionList.get(i);
      }
    }

    return headerPositions;
  }


    /**
     * Returns the group id of the item at the given position; items with the same id share a header.
     *
     * @param position
     * @return
     */
  @Override
  public long getHeaderId(int position) {

    // Rows with equal ids share one header, so this must use the same list priority and ids as
    // computeHeaderPositions, or headers and group indexes disagree.
    if (this.memberList.size() != 0) {
      return Integer.parseInt(((RoleRow) this.memberList.get(position)).getCompanyId());
    }
    if (this.contactList.size() != 0) {
      return Integer.parseInt(((SchoolRow) this.contactList.get(position)).getCompanyId());
    }
    // In flat mode every row gets id 0, so all rows fall under one header.
    return 0;
  }


  private LayoutInflater inflater;
  final CollaborationDetailView detailView;

  /**
   * These empty defaults are replaced by the constructor's arguments.
   */
  private List companyList = new ArrayList();
  private List memberList = new ArrayList();
  private List contactList = new ArrayList();

  private CountryDetails dataSource;
  /**
   * Start position of each group in ascending order; empty in flat mode.
   */
  private int[] headerPositions;

}
