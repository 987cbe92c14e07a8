// Stand-in for androidx.viewbinding.ViewBinding (Google's Maven only, not served here): the interface a view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
