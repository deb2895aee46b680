// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry here serves.
// request() answers true at once for a granted permission; otherwise it asks the system through a
// headless fragment and answers with the user's choice.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return Observable.just(true);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(permission);
    }

    /** Receives the system's answer to a permission request. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final PublishSubject<Boolean> results = PublishSubject.create();

        Observable<Boolean> request(String permission) {
            requestPermissions(new String[] {permission}, REQUEST_CODE);
            return results.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            results.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
