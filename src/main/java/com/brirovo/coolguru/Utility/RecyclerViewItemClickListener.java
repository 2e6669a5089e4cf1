package com.brirovo.coolguru.Utility;

import android.view.View;

/**
 * Implement Click Listener in Recyclerview Item
 */

public interface RecyclerViewItemClickListener {

    /**
     * Both callbacks receive the clicked view and its list position.
     */
    void onItemClick(View view, int position);
    void onItemLongClick(View v,int position);
}
