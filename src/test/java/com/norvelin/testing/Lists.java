package com.norvelin.testing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** The lists of the app's RefreshRecyclerView, and their rows as a user sees them. */
public final class Lists {

    private Lists() {
    }

    /** The RecyclerView inside a RefreshRecyclerView. */
    public static RecyclerView of(View refreshRecyclerView) {
        ViewGroup swipe = (ViewGroup) ((ViewGroup) refreshRecyclerView).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    /** The row at an adapter position, scrolled into sight. */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
