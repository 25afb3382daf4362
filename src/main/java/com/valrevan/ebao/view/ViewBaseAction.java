package com.valrevan.ebao.view;

/**
 * A panel that can be told it is being shown or hidden.
 */
public interface ViewBaseAction {
	void hide();

	void show();
}
