package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

// Sizes a list view to the total height of its rows
class ListViewUtils2 {
    /**
     * A null adapter leaves the height unchanged. Each row is built fresh, with no recycled view,
     * just for measuring.
     */
    public static void setListViewHeight(ListView paramListView, Adapter paramAdapter) {
        if (paramAdapter != null) {
            // The mode is UNSPECIFIED, so the width is passed but not enforced. getWidth is 0 before
            // the first layout.
            int i = View.MeasureSpec.makeMeasureSpec(paramListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < paramAdapter.getCount(); k++) {
                View localView = paramAdapter.getView(k, null, paramListView);
                // A height spec of 0 lets each row take its natural height.
                localView.measure(i, 0);
                j += localView.getMeasuredHeight();
            }
            // The list must already have layout params for the new height to be set.
            ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
            // Height is rows + divider × (count − 1). Three 100 px rows with a 2 px divider give
            // 300 + 4 = 304.
            localLayoutParams.height = (j + paramListView.getDividerHeight() * Math.max(0, paramAdapter.getCount() - 1));
            paramListView.setLayoutParams(localLayoutParams);
            paramListView.requestLayout();
        }
    }

    /**
     * Same measuring for the phone list; only the adapter type differs.
     */
    public static void setListViewHeight(ListView paramListView, PhoneAdapter paramPhoneNumberAdapter) {
        if (paramPhoneNumberAdapter != null) {
            int i = View.MeasureSpec.makeMeasureSpec(paramListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < paramPhoneNumberAdapter.getCount(); k++) {
                View localView = paramPhoneNumberAdapter.getView(k, null, paramListView);
                localView.measure(i, 0);
                j += localView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
            localLayoutParams.height = (j + paramListView.getDividerHeight() * Math.max(0, paramPhoneNumberAdapter.getCount() - 1));
            paramListView.setLayoutParams(localLayoutParams);
            paramListView.requestLayout();
        }
    }

    /**
     * Same measuring for the social media list; only the adapter type differs.
     */
    public static void setListViewHeight(ListView paramListView, SocialMediaAdapter5 paramSocialMediaAdapter5) {
        if (paramSocialMediaAdapter5 != null) {
            int i = View.MeasureSpec.makeMeasureSpec(paramListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < paramSocialMediaAdapter5.getCount(); k++) {
                View localView = paramSocialMediaAdapter5.getView(k, null, paramListView);
                localView.measure(i, 0);
                j += localView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
            localLayoutParams.height = (j + paramListView.getDividerHeight() * Math.max(0, paramSocialMediaAdapter5.getCount() - 1));
            paramListView.setLayoutParams(localLayoutParams);
            paramListView.requestLayout();
        }
    }
}
