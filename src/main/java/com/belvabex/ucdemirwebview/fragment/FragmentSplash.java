/*
 * Shows the splash layout, then removes itself with a fade the first time it is asked to while
 * still attached.
 */
package com.belvabex.ucdemirwebview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belvabex.ucdemirwebview.R;

/**
 * The splash screen laid over the page while it loads.
 */
public class FragmentSplash extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    // Called on every progress step past the threshold: only the first call while added removes it
    public void dismissFragmentSplash() {
        if (isAdded() && !isRemoving()) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // is saved, where commit would throw.
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }
}
