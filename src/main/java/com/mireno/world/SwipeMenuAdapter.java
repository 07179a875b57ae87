/*
 * Apart from getView, every call goes straight to the wrapped adapter, and getFilter returns null
 * when that adapter is not Filterable. getView puts each wrapped row inside a SwipeMenuLayout the
 * first time and reuses that layout afterwards. It also stores the row's position in the layout,
 * where menu clicks and swipe callbacks read it back.
 */
package com.mireno.world;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the adapter of a SwipeMenuListView: each row view goes into a SwipeMenuLayout with the
 * menu the list's SlideMenuCreator makes for it. Filtering goes to the wrapped adapter.
 */
class SwipeMenuAdapter implements WrapperListAdapter, Filterable {

    /**
     * The caller's own adapter; it sees only its own content views, never the SwipeMenuLayout
     * around them.
     */
    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A new row gets its own SlideMenu; createMenu leaves it empty when no creator is set, so
        // such a row has nothing to slide in.
        if (convertView == null) {
            View contentView = adapter.getView(position, null, parent);
            SlideMenu menu = new SlideMenu(listView.getContext());
            listView.createMenu(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu, listView);
            layout = new SwipeMenuLayout(contentView, menuView);
        } else {
            // The cast holds because this getView only ever returns SwipeMenuLayouts, so the list
            // can only hand those back as convertView.
            layout = (SwipeMenuLayout) convertView;
            // Closing before reuse keeps a recycled row from showing the previous item's open
            // menu.
            layout.closeMenu();
            // The wrapped adapter recycles the old content view as its own convertView; if it
            // returns a different view, setContentView swaps it in.
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
        }
        // Also passes the position on to the menu view, which onMenuItemClick reads.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public Filter getFilter() {
        return adapter instanceof Filterable ? ((Filterable) adapter).getFilter() : null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * View types come from the wrapped adapter, so the list recycles a layout only for content of
     * the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
