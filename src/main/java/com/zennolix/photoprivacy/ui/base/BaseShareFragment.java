/*
 * Declares a BaseFragment subtype whose concrete subclasses must supply a title string.
 */
package com.zennolix.photoprivacy.ui.base;

public abstract class BaseShareFragment extends BaseFragment {
    public abstract String getTitle();
}
