/*
 * Hosts a stack of BaseFragment screens inside one activity. fragmentStack mirrors the fragment
 * manager's back stack, with the top fragment at its head. Each push adds one back-stack entry
 * into the R.id.fragment_id container, and goBack pops one entry and one list element together.
 * When a single fragment is left, goBack finishes the activity instead. Keys other than back go to
 * the top fragment first.
 */
package com.zentera.vehiclenetwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import java.util.LinkedList;

public abstract class BaseFragmentActivity extends BaseActivity {
    private LinkedList<BaseFragment> fragmentStack = new LinkedList<BaseFragment>();

    private synchronized void showFragment(FragmentActivity activity, Fragment fragment, boolean animated) {
        if (fragment != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (animated) {
                // Sets enter, exit, pop-enter and pop-exit animations, so popping slides in the
                // opposite direction.
                ft.setCustomAnimations(R.anim.slideinright, R.anim.slideoutleft, R.anim.slideinleft, R.anim.slideoutright);
            }
            if (!fragment.isAdded()) {
                ft.add(R.id.fragment_id, fragment);
            }
            ft.addToBackStack(null);
            // Commit failures are printed and swallowed. The fragment then leaves fragmentStack,
            // as it is not shown.
            try {
                ft.commit();
            } catch (Exception e) {
                if(null != e) {
                    e.printStackTrace();
                }
                fragmentStack.remove(fragment);
            }
        }
    }

    public void pushFragment(BaseFragment fragment) {
        pushFragmentAnimated(fragment, false);
    }

    public void pushFragmentAnimated(BaseFragment fragment, boolean animated) {
        // The fragment is pushed before the transaction runs; showFragment takes it off again
        // when the commit fails.
        fragmentStack.push(fragment);
        showFragment(this, fragment, animated);
    }

    @Override
    protected void goBack() {
        try {
            if (!fragmentStack.isEmpty() && fragmentStack.size() > 0) {
                BaseFragment fragment = fragmentStack.peek();
                // When back is blocked nothing happens, yet onKeyDown still reports the key as
                // handled.
                if (null != fragment && !fragment.isBackBlocked()) {
                    // The bottom fragment is never popped, since that would leave the container
                    // empty; the activity finishes instead.
                    if (fragmentStack.size() == 1) {
                        super.goBack();
                    } else {
                        fragment.getActivity().getSupportFragmentManager().popBackStack();
                        fragmentStack.pop();
                    }
                }
            } else {
                super.goBack();
            }
        } catch (Exception e) {
            // Any failure, such as getActivity() returning null for a detached fragment, falls
            // back to finishing the activity.
            super.goBack();
        }
    }

    protected abstract BaseFragment createFirstFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root layout gets the container id before the first push, because every transaction
        // adds into the view with this id.
        pageLayout.setId2(R.id.fragment_id);
        pushFragment(createFirstFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                handled = true;
                break;

            default:
                // If the fragment returns false, the key falls through to BaseActivity.onKeyDown.
                handled = fragmentStack.peek().handleKeyDown(keyCode, event);
                break;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
