/*
 * Base screen for the app. onCreate makes a RelativeContainer with the common background the
 * full-window content view, sets the MobclickAgent scenario and registers the activity in
 * ActivityStack, which onDestroy undoes. The back key goes to goBack, which subclasses override to
 * pop fragments before finishing. onResume and onPause report the page to MobclickAgent analytics.
 */
package com.zentera.vehiclenetwork;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zentera.vehiclenetwork.ui.widget.RelativeContainer;

public class BaseActivity extends FragmentActivity{
    protected RelativeContainer pageLayout;

    /** Goes to the previous activity  */
    protected void goBack() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageLayout = new RelativeContainer(getBaseContext());
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pageLayout.setBackgroundResource2(R.drawable.gogo2_common_bkg);
        setContentView(pageLayout.getView(), rlp);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        ActivityStack.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back is always consumed here, so the framework's default back handling never runs;
            // goBack alone decides what happens.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                handled = true;
                break;
        }
        if (!handled)
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every subclass reports the same page name, "base", so this call does not tell screens
        // apart in analytics.
        MobclickAgent.onPageEnd("base");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("base");
        MobclickAgent.onResume(this);
    }
}
