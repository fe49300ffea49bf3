package org.velreren.android.video.ui.account.view;

/**
 * A view of the account pages that takes its colours from the Passport UI config. PViewConfig
 * calls apply() on every such view of a page.
 */
public interface IConfigView {
    void apply();
}
