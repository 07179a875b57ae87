package com.mireno.world;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

// ###### TAB LISTENER ######

	class SlidingTabPageListener implements OnPageChangeListener {

		/**
		 * Last state passed to onPageScrollStateChanged(int); onPageSelected() reads it to decide whether to move the indicator.
		 */
		private int scrollState;
		
		final SlidingTabLayout tabLayout;

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The range check also protects getChildAt and setIndicatorPosition from an index with
			// no matching tab.
			int tabStripChildCount = tabLayout.tabStrip.getChildCount();
			if ((tabStripChildCount == 0) || (position < 0)
					|| (position >= tabStripChildCount)) {
				// If we don't have tabs added yet, or the position offset is
				// invalid, return early
				return;
			}

			tabLayout.tabStrip.setIndicatorPosition(position, positionOffset);

			View selectedTitle = tabLayout.tabStrip.getChildAt(position);
			// Example: an offset of 0.5 on a 200 px title scrolls 100 px further.
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth())
					: 0;
			tabLayout.scrollToTab(position, extraOffset);

			// Forwards to the optional external listener after the tab strip has been updated.
			if (tabLayout.pageListener != null) {
				tabLayout.pageListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;

			if (tabLayout.pageListener != null) {
				tabLayout.pageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// 0 is the idle scroll state
			if (scrollState == 0) {
				// Only update the text selection if we're not settling, or we are settling after
				// being dragged
				tabLayout.tabStrip.setIndicatorPosition(position, 0f);
				tabLayout.scrollToTab(position, 0);
			}

			// Select the correct text view
			for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
				// Marks exactly one child as selected and clears all the others.
				tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
			}

			if (tabLayout.pageListener != null) {
				tabLayout.pageListener.onPageSelected(position);
			}
		}

		SlidingTabPageListener(SlidingTabLayout tabLayout) {
			this.tabLayout = tabLayout;
		}
	}
