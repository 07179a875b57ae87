/*
 * Holds the checkable text view of one spam report type row.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class SpamReportViewHolder3
{
  CheckedTextView nameView;
  final SpamReportAdapter3 adapter;
  public SpamReportViewHolder3(SpamReportAdapter3 reportAdapter)
  {
    adapter=reportAdapter;
  }
}
