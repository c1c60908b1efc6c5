/*
 * Base fragment whose view is a RelativeContainer built once in onCreate with a fully transparent
 * background, so onCreateView returns the same view object each time. handleKeyDown and
 * isBackBlocked default to false. BaseFragmentActivity asks the top fragment for both, and
 * subclasses override them to consume keys or block back.
 */
package com.zentera.vehiclenetwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;

public class BaseFragment extends Fragment {
    protected RelativeContainer pageLayout;

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean isBackBlocked() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageLayout = new RelativeContainer(getActivity());
        pageLayout.setBackgroundColor2(0);
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pageLayout.getView().setLayoutParams(rlp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the fragment comes back from the back stack, the kept view may still sit in its old
        // parent. It is detached first because a view that already has a parent cannot be added
        // again.
        if (pageLayout.getView().getParent() != null) {
            ((ViewGroup)pageLayout.getView().getParent()).removeView(pageLayout.getView());
        }
        return pageLayout.getView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
