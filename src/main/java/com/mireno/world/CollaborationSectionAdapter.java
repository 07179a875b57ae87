/*
 * Backs a sticky-header list on the collaboration detail screen, where each row shows a title over
 * a nested user list. The mode depends on which lists are non-empty. With countries there are
 * three modes: country rows alone, role rows grouped per country, or school rows grouped per
 * country. Without countries, data's title or education lists are used. The constructor builds
 * sectionStarts once from runs of equal company ids, and headers use it to map a row to the
 * country that heads it. Each bound row builds a CollaborationUserListAdapter and stores it on the
 * activity before attaching it to the row's nested list.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleRow;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CollaborationSectionAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	final CollaborationMultipleDetailView activity;
	/**
	 * Elements are cast on use: countries to CompanyDetails, roles to RoleRow and companies to
	 * SchoolRow. The constructor replaces these empty initial lists.
	 */
	private List countries = new ArrayList<>(), roles = new ArrayList<>(), companies = new ArrayList<>();
	/**
	 * Ascending row indexes where a new company-id run begins. It is empty when roles and
	 * companies are both empty.
	 */
	private int[] sectionStarts;

	private LayoutInflater inflater;
	/**
	 * Source of rows when countries is empty. In country-only mode it also supplies the company
	 * ids and their users.
	 */
	private CountryDetails data;

	public CollaborationSectionAdapter(CollaborationMultipleDetailView activity,Context context, List companyList, List countryList, List roleList, CountryDetails data) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		companies = companyList;
		countries = countryList;
		roles = roleList;
		this.data = data;
		// Must run after the lists are assigned because it reads roles and companies. A
		// non-numeric company id makes Integer.parseInt throw, so construction fails.
		sectionStarts = buildSectionStarts();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// In country-only mode, position 0 gets a bare empty View as its header. getHeaderId
		// returns 0 for every row in that mode.
		if (position == 0 && companies.size() == 0 && roles.size() == 0) {
			convertView = new View(parent.getContext());
		} else {
			SectionHeaderHolder holder;
			if (convertView == null) {
				holder = new SectionHeaderHolder(this);
				convertView = inflater.inflate(R.layout.header_network_member_invite, parent, false);
				holder.headerText = (TextView) convertView.findViewById(R.id.txt_header);
				convertView.setTag(holder);
			} else {
				holder = (SectionHeaderHolder) convertView.getTag();
			}
			// Colours and typeface are set on every call, so recycled headers get them too.
			holder.headerText.setBackgroundColor(activity.getResources().getColor(R.color.colloboration_company_bg));
			holder.headerText.setTextColor(activity.getResources().getColor(R.color.tv_primary_color));
			if (roles.size() == 0 && companies.size() == 0) {
				holder.headerText.setText(((CompanyDetails) countries.get(position)).getCompanyName());
			} else {
				// The section index picks the country, so the n-th run of equal company ids must
				// belong to countries[n]. For example, starts [0,2,5] and position 3 give section
				// 1, the second country.
				holder.headerText.setText(((CompanyDetails) countries.get(getSectionForPosition(position))).getCompanyName());
			}
			holder.headerText.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Each country adds its link count, or else its comment count. A country with neither adds
		// one row when the rows are the countries themselves (no roles and no companies).
		int size = 0;
		if (countries != null && countries.size() > 0) {
			// Example: country A with 3 education entries plus country B with none but 2 titles
			// gives 5 rows.
			for (int i = 0; i < countries.size(); i++) {
				if (((CompanyDetails) countries.get(i)).getEducationList() != null && ((CompanyDetails) countries.get(i)).getEducationList().size() > 0) {
					size += ((CompanyDetails) countries.get(i)).getEducationList().size();
				} else if (((CompanyDetails) countries.get(i)).getTitleList() != null && ((CompanyDetails) countries.get(i)).getTitleList().size() > 0) {
					size += ((CompanyDetails) countries.get(i)).getTitleList().size();
				} else if (roles.size() == 0 && companies.size() == 0) {
					size += 1;
				}

			}
		} else if (data.getTitleList() != null && data.getTitleList().size() > 0) {
			// Without countries the count comes from data's title list, or else its education
			// list, which must then be non-null.
			size = data.getTitleList().size();
		} else {
			size = data.getEducationList().size();
		}

		return size;
	}

	@Override
	public Object getItem(int i) {
		// Rows carry no item object, so every position yields null.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Returns the index of the last start not greater than position. With starts [0,3,5], position
	 * 4 gives 1 and 7 gives 2. With no starts it returns -1.
	 */
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionStarts.length; i++) {
			if (position < sectionStarts[i])
				return i - 1;
		}
		return sectionStarts.length - 1;
	}

	private int[] buildSectionStarts() {
		int[] sectionStarts = new int[0];
		// Only consecutive rows merge into one section. Ids 5,5,7,7,7,9 give [0,2,5], while 5,7,5
		// gives [0,1,2].
		if (roles.size() != 0) {
			List<Integer> starts = new ArrayList<>();
			int lastSection = Integer.parseInt(((RoleRow) roles.get(0)).getCompanyId());
			starts.add(0);
			for (int i = 1; i < roles.size(); i++) {
				if (Integer.parseInt(((RoleRow) roles.get(i)).getCompanyId()) != lastSection) {
					lastSection = Integer.parseInt(((RoleRow) roles.get(i)).getCompanyId());
					starts.add(i);
				}
			}
			sectionStarts = new int[starts.size()];
			for (int i = 0; i < starts.size(); i++) {
				sectionStarts[i] = starts.get(i);
			}
		}
		// When both lists are non-empty, this pass runs last and its starts replace those built
		// from roles.
		if (companies.size() != 0) {
			List<Integer> starts = new ArrayList<>();
			int lastSection = Integer.parseInt(((SchoolRow) companies.get(0)).getCompanyId());
			starts.add(0);
			for (int i = 1; i < companies.size(); i++) {
				if (Integer.parseInt(((SchoolRow) companies.get(i)).getCompanyId()) != lastSection) {
					lastSection = Integer.parseInt(((SchoolRow) companies.get(i)).getCompanyId());
					starts.add(i);
				}
			}
			sectionStarts = new int[starts.size()];
			for (int i = 0; i < starts.size(); i++) {
				sectionStarts[i] = starts.get(i);
			}
		}

		return sectionStarts;
	}

	@Override
	public long getHeaderId(int position) {
		// Roles take precedence over companies here, and position indexes straight into that list.
		// When both are empty every row shares id 0.
		if (roles.size() != 0)
			return Integer.parseInt(((RoleRow) roles.get(position)).getCompanyId());
		else if (companies.size() != 0)
			return Integer.parseInt(((SchoolRow) companies.get(position)).getCompanyId());
		else
			return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		if (convertView == null) {
			holder = new SectionViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_collaboration_by_country, parent, false);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_role);
			holder.usersList = (ListView) convertView.findViewById(R.id.lv_collaborationUsers);
			convertView.setTag(R.integer.tag_101, holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag(R.integer.tag_101);
		}
		// Roles are checked before companies. Types 0-2 need countries; types 3 and 4 read data's
		// title or education list.
		if (countries != null && countries.size() > 0) {
			if (companies != null && companies.size() == 0 && roles!=null && roles.size()==0) {
				bindSectionRow(holder, 0, position);
			}
			else if(roles!=null && roles.size()>0){
				bindSectionRow(holder,1,position);
			}
			else if(companies!=null && companies.size()>0)
			{
				bindSectionRow(holder,2,position);
			}
		} else {
			if (data.getTitleList() != null && data.getTitleList().size() > 0) {
				bindSectionRow(holder, 3, position);
			} else {
				bindSectionRow(holder, 4, position);
			}
		}
		return convertView;
	}

	/**
	 * Sets the row title, finds that row's users for the given type, and attaches a fresh user
	 * adapter to the nested list.
	 */
	private void bindSectionRow(SectionViewHolder holder, int type, int position) {
		try {
			Log.d("type", "--" + type + "position" + position);
			List userDatum = new ArrayList<>();
			switch (type) {
			case 0:
				// Collaboration by Country
				holder.titleText.setText(((CompanyDetails) countries.get(position)).getCompanyName());
				// The company id comes from data.getCompanyList() at this position, so the company list must align with
				// countries.
				String companyId = data.getCompanyList().get(position).getCompanyId();
				userDatum = (ArrayList) data.getCompanyUsers().get(companyId);
				// Every bind replaces activity.userListAdapter, which ends up holding the adapter of the
				// row bound last.
				activity.userListAdapter = new CollaborationUserListAdapter(activity, activity.context, R.id.lv_collaborationUsers, (ArrayList) userDatum);
				break;

			case 1:
				// Assumes every country has the same number of role rows, in country order. For
				// example, 6 roles over 2 countries gives 3 per country, so position 4 maps to
				// country 1. Fewer roles than countries makes the divisor 0, and that
				// ArithmeticException is caught below.
				holder.titleText.setText(((RoleRow) roles.get(position)).getTitle());
				// position % roles.size() equals position whenever position is below roles.size().
				String roleTitle = ((RoleRow) roles.get(position % roles.size())).getTitle();
				int totalUsers = roles.size() / countries.size();
				int countryIndex = position / (totalUsers);
				// That country's users are keyed by the role title.
				userDatum = (ArrayList) ((CompanyDetails) countries.get(countryIndex)).getTitleUsers().get(roleTitle);
				activity.userListAdapter = new CollaborationUserListAdapter(activity, activity.context, R.id.lv_collaborationUsers, (ArrayList) userDatum);
				break;
			case 2:
				holder.titleText.setText(((SchoolRow) companies.get(position)).getSchoolName());
				// Uses the same per-country split as roles. For example, 4 school rows over 2
				// countries put position 3 under country 1, whose education users are keyed by
				// school id.
				String schoolId = ((SchoolRow) this.companies.get(position % companies.size())).getSchoolId();
				int totalUsers3 = this.companies.size() / countries.size();
				int countryIndex3 = position / (totalUsers3);
				userDatum = (ArrayList) ((CompanyDetails) countries.get(countryIndex3)).getEducationUsers().get(schoolId);
				activity.userListAdapter = new CollaborationUserListAdapter(activity, activity.context, R.id.lv_collaborationUsers, (ArrayList) userDatum);
				break;
			case 3:
				holder.titleText.setText(data.getTitleList().get(position).getTitle());
				String title = data.getTitleList().get(position).getTitle();

				// Users are keyed by title text, so rows with equal titles show the same users.
				userDatum = (ArrayList) data.getTitleUsers().get(title);
				activity.userListAdapter = new CollaborationUserListAdapter(activity, activity.context, R.id.lv_collaborationUsers, (ArrayList) userDatum);
				break;
			case 4:

				holder.titleText.setText(data.getEducationList().get(position).getSchoolName());
				String educationSchoolId = data.getEducationList().get(position).getSchoolId();
				// Users are keyed by school id.
				userDatum = (ArrayList) data.getEducationUsers().get(educationSchoolId);
				activity.userListAdapter = new CollaborationUserListAdapter(activity, activity.context, R.id.lv_collaborationUsers, (ArrayList) userDatum);
				break;
			default:
				break;

			}
			// The nested list receives the adapter just built for this row and stored on the
			// activity.
			holder.usersList.setAdapter(activity.userListAdapter);
			ListHeightHelper.setListViewHeight(holder.usersList, activity.userListAdapter);
		} catch (Exception e) {
			// Any exception, such as a failed cast or index, is logged, and the nested list is
			// cleared.
			e.printStackTrace();
			holder.usersList.setAdapter(null);
		}
	}
}
