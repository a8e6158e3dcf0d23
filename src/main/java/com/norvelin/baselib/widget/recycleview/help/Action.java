package com.norvelin.baselib.widget.recycleview.help;

/**
 * Represents a basic action with no value.
 */
public interface Action {
    /**
     * Executes the action.
     */
    void onAction();

}
