/*
 * Opens the shared suggestion popup when the input row of a CollaborationAdapter section is
 * touched. When a section's condition holds, the listener takes four steps: it toggles the soft
 * keyboard, attaches collaboration.popupView to rootLayout, looks up the popup's rv_search
 * recycler, and points it at that section's suggestion adapter laid out horizontally. The
 * suggestion adapters are countrySuggestions, companySuggestions, titleSuggestions and
 * schoolSuggestions. The popup is attached only while it has no parent. If another section's popup
 * is still open, a touch here leaves it showing that section's suggestions.
 */
package com.mireno.world;

import android.app.Service;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener {
    final EditConnectionViewHolder holder;
    final CollaborationAdapter adapter;

    SearchTouchListener(EditConnectionViewHolder editConnectionViewHolder, CollaborationAdapter instance) {
        this.holder = editConnectionViewHolder;
        this.adapter = instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm;
        LinearLayoutManager recyclerLayoutMgr;

        // The section is read through holder.adapter, which is the same adapter that
        // EditConnectionViewHolder passes in as instance.
        switch (this.holder.adapter.section) {
            case 1:
                // getParent() is null only while the popup is detached. Adding a view that already
                // has a parent would throw IllegalStateException, so repeated touches while it is
                // open do nothing.
                if (this.holder.adapter.collaboration.popupView.getParent() == null) {
                    imm = (InputMethodManager) this.holder.adapter.collaboration.context.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state; it does not force the
                    // keyboard to be shown or hidden.
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    this.holder.adapter.collaboration.rootLayout.addView(this.holder.adapter.collaboration.popupView);
                    // unusedRecycler is looked up again each time the popup opens, so the shared
                    // popup shows this section's suggestions.
                    this.holder.adapter.collaboration.unusedRecycler = (RecyclerView) this.holder.adapter.collaboration.popupView.findViewById(R.id.rv_search);
                    // A fresh horizontal LinearLayoutManager replaces whatever layout manager an
                    // earlier open set on the same recycler.
                    recyclerLayoutMgr = new LinearLayoutManager(this.holder.adapter.collaboration.context);
                    recyclerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.holder.adapter.collaboration.unusedRecycler.setLayoutManager(recyclerLayoutMgr);
                    this.holder.adapter.collaboration.unusedRecycler.setAdapter(this.holder.adapter.collaboration.countrySuggestions);

                    // With N selected countries the suggestions scroll to index N; for example, 3
                    // selected countries scroll to position 3. With none selected, the scroll
                    // position is left alone.
                    if (this.holder.adapter.collaboration.selectedCountries.size() != 0) {
                        this.holder.adapter.collaboration.unusedRecycler.scrollToPosition(this.holder.adapter.collaboration.selectedCountries.size());
                    }
                }
                break;
            case 2:
                if (this.holder.adapter.collaboration.popupView.getParent() == null) {
                    imm = (InputMethodManager) this.holder.adapter.collaboration.context.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    this.holder.adapter.collaboration.rootLayout.addView(this.holder.adapter.collaboration.popupView);
                    this.holder.adapter.collaboration.unusedRecycler = (RecyclerView) this.holder.adapter.collaboration.popupView.findViewById(R.id.rv_search);
                    recyclerLayoutMgr = new LinearLayoutManager(this.holder.adapter.collaboration.context);
                    recyclerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.holder.adapter.collaboration.unusedRecycler.setLayoutManager(recyclerLayoutMgr);
                    // Same steps as section 1, but bound to companySuggestions and scrolled by
                    // selectedCompanies.size().
                    this.holder.adapter.collaboration.unusedRecycler.setAdapter(this.holder.adapter.collaboration.companySuggestions);

                    if (this.holder.adapter.collaboration.selectedCompanies.size() != 0) {
                        this.holder.adapter.collaboration.unusedRecycler.scrollToPosition(this.holder.adapter.collaboration.selectedCompanies.size());
                    }
                }
                break;
            case 3:
                if (this.holder.adapter.collaboration.selectedSchools.size() == 0 && this.holder.adapter.collaboration.popupView.getParent() == null) {
                    imm = (InputMethodManager) this.holder.adapter.collaboration.context.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    this.holder.adapter.collaboration.rootLayout.addView(this.holder.adapter.collaboration.popupView);
                    this.holder.adapter.collaboration.unusedRecycler = (RecyclerView) this.holder.adapter.collaboration.popupView.findViewById(R.id.rv_search);
                    recyclerLayoutMgr = new LinearLayoutManager(this.holder.adapter.collaboration.context);
                    recyclerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.holder.adapter.collaboration.unusedRecycler.setLayoutManager(recyclerLayoutMgr);
                    // Section 3 binds titleSuggestions and scrolls by the number of selected
                    // titles.
                    this.holder.adapter.collaboration.unusedRecycler.setAdapter(this.holder.adapter.collaboration.titleSuggestions);
                    if (this.holder.adapter.collaboration.selectedTitles.size() != 0) {
                        this.holder.adapter.collaboration.unusedRecycler.scrollToPosition(this.holder.adapter.collaboration.selectedTitles.size());
                    }
                }
                break;
            case 4:
                if (this.holder.adapter.collaboration.selectedTitles.size() == 0 && this.holder.adapter.collaboration.popupView.getParent() == null) {
                    imm = (InputMethodManager) this.holder.adapter.collaboration.context.getSystemService(
                            Service.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    this.holder.adapter.collaboration.rootLayout.addView(this.holder.adapter.collaboration.popupView);
                    this.holder.adapter.collaboration.unusedRecycler = (RecyclerView) this.holder.adapter.collaboration.popupView.findViewById(R.id.rv_search);
                    recyclerLayoutMgr = new LinearLayoutManager(this.holder.adapter.collaboration.context);
                    recyclerLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.holder.adapter.collaboration.unusedRecycler.setLayoutManager(recyclerLayoutMgr);
                    // Section 4 binds schoolSuggestions and scrolls by selectedSchools.size().
                    this.holder.adapter.collaboration.unusedRecycler.setAdapter(this.holder.adapter.collaboration.schoolSuggestions);

                    if (this.holder.adapter.collaboration.selectedSchools.size() != 0) {
                        this.holder.adapter.collaboration.unusedRecycler.scrollToPosition(this.holder.adapter.collaboration.selectedSchools.size());
                    }
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the EditText's own touch handling,
        // including focus and click, still runs after the popup is attached.
        return false;
    }
}
