package com.valrevan.ebao.personal.listener;

/**
 * The home screen's host: opens the personal centre.
 */
public interface OnArticleSelectedListener {

    void onArticleSelected();
}
