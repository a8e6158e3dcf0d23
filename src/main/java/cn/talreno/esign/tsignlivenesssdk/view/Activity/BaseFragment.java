/*
 * Fragment counterpart of BaseActivity's one-time setup: on the first onStart after a view is
 * created, it runs initViews, loadData and bindListeners in that order. All three hooks are empty
 * by default.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    protected boolean initialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reset whenever a view is created, so a fragment whose view is rebuilt runs setup again
        // against the new views.
        initialized=false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Later onStart calls on the same view skip setup.
        if (!initialized) {
            initialized = true;
            initViews();
            loadData();
            bindListeners();
        }
    }

    protected void initViews() {

    }

    protected void loadData() {
    }

    protected void bindListeners() {
    }

}
