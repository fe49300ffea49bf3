package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Asks a newly registered user for his gender and then his birthday, one step after another;
 * leaving a step ends the flow.
 */
public class MultiEditInfoActivity extends PBActivity {

    private static final String KEY_CONTAINER_ID = "container_id";

    private FrameLayout mContainer;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MultiEditInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        mContainer.setId(savedInstanceState == null
                ? View.generateViewId() : savedInstanceState.getInt(KEY_CONTAINER_ID));
        setContentView(mContainer);
        if (savedInstanceState == null) {
            addFragment(new MultiEditInfoGenderUI(), "MultiEditInfoGenderUI", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainer.getId());
    }

    /**
     * Shows the step in place of the current one.
     *
     * @param addToBackStack back returns to the step before
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(mContainer.getId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
