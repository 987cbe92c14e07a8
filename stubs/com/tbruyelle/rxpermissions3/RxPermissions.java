// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here), with the two members the app calls.
// request(...) emits once whether every permission is granted, asking the user through the activity when one is missing.
package com.tbruyelle.rxpermissions3;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Registers with the activity's ActivityResultRegistry under a new key on each
            // subscription and unregisters after the result. The library instead adds a fragment
            // to the activity.
            launcher[0] = activity.getActivityResultRegistry().register("RxPermissions#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                        launcher[0].unregister();
                        emitter.onNext(grants.keySet().containsAll(Arrays.asList(permissions)) && !grants.containsValue(false));
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }
}
