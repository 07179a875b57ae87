/*
 * Finds the index of the tapped view among the tab strip's children by identity and moves the view
 * pager to that page. A view that is not in the strip is ignored.
 */
package com.mireno.world;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final SlidingTabLayout tabLayout;
	
	TabClickListener(SlidingTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}
	
	
	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
			if (v == tabLayout.tabStrip.getChildAt(i)) {
				tabLayout.viewPager.setCurrentItem(i);
				return;
			}
		}
	}
	
	
}
