// Written as the view-binding generator writes it for res/layout/activity_webview.xml: no generator runs under Maven.
package com.belvabex.ucdemirwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.belvabex.ucdemirwebview.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the views of activity_webview, each found once by id, so callers reach them as fields;
 * every field is non-null once bind returns.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout containerSpinKit;

  @NonNull
  public final NavigationView leftNavigationView;

  /**
   * The same object as rootView, since the layout's root is the drawer; it is exposed as a field,
   * while rootView is reached through getRoot.
   */
  @NonNull
  public final DrawerLayout mDrawerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout containerSpinKit,
      @NonNull NavigationView leftNavigationView, @NonNull DrawerLayout mDrawerLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar spinKit,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.containerSpinKit = containerSpinKit;
    this.leftNavigationView = leftNavigationView;
    this.mDrawerLayout = mDrawerLayout;
    this.progressBar = progressBar;
    this.spinKit = spinKit;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root without adding it; adding happens just below when asked. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first missing view, and no later lookups run.
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.containerSpinKit;
      FrameLayout containerSpinKit = rootView.findViewById(id);
      if (containerSpinKit == null) {
        break missingId;
      }

      id = R.id.leftNavigationView;
      NavigationView leftNavigationView = rootView.findViewById(id);
      if (leftNavigationView == null) {
        break missingId;
      }

      // The root is cast without a lookup; a layout whose root is not a DrawerLayout fails here
      // with a ClassCastException.
      DrawerLayout mDrawerLayout = (DrawerLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinKit;
      ProgressBar spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as mDrawerLayout.
      return new ActivityWebviewBinding((DrawerLayout) rootView, bottomNavigationView,
          containerSpinKit, leftNavigationView, mDrawerLayout, progressBar, spinKit,
          swipeRefreshLayout, webView);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name, for example
    // one ending in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
