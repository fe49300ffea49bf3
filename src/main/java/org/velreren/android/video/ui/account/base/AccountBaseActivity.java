package org.velreren.android.video.ui.account.base;

/**
 * Base of the full-screen passport activities: the loading bar, permission requests, page jumps
 * and finish animations of PBActivity.
 */
public class AccountBaseActivity extends PBActivity {
}
