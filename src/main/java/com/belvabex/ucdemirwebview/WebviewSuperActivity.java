/*
 * Gives WebviewActivity a permission helper made in onCreate, typed access to WebviewApp, and a
 * way to lay a fragment over the content view.
 */
package com.belvabex.ucdemirwebview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * Base of WebviewActivity: the runtime-permission helper, the application and the splash fragment.
 */
public class WebviewSuperActivity extends AppCompatActivity {

    protected RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here during onCreate, so subclasses can use it from their own onCreate after
        // calling super.
        rxPermissions = new RxPermissions(this);
    }

    public WebviewApp getOurApplication() {
        return (WebviewApp) getApplication();
    }

    // Lays the fragment over the whole content view, fading it in
    public void startFragmentWithAnimation(Fragment fragment) {
        // add, not replace, keeps the page underneath. commit throws if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(android.R.id.content, fragment)
                .commit();
    }
}
