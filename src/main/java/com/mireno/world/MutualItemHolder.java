/*
 * Caches the views of one collaborator row so that MutualAdapter can refill a recycled row without
 * searching it again.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class MutualItemHolder
{
  ImageView avatar;
  ImageView connectionIndicator;
  TextView nameView;
  TextView designationView;
  TextView requestStatus;
  
final MutualAdapter adapter;
  MutualItemHolder(MutualAdapter adapter)
  {
    this.adapter = adapter;

  }
}
