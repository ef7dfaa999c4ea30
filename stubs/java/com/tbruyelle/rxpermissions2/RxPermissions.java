/*
 * Stand-in for RxPermissions (com.github.tbruyelle, not served by Maven Central): asks for runtime
 * permissions through a headless Fragment of the caller's Activity and emits one Permission per
 * name, in the order asked.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> answers = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                PermissionsFragment asker = null;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        answers.add(Observable.just(new Permission(permission, true)));
                    } else {
                        if (asker == null) {
                            asker = asker();
                        }
                        ReplaySubject<Permission> subject = ReplaySubject.create();
                        asker.subjects.put(permission, subject);
                        answers.add(subject);
                        missing.add(permission);
                    }
                }
                if (!missing.isEmpty()) {
                    asker.requestPermissions(missing.toArray(new String[0]), 42);
                }
                return Observable.concat(answers);
            }
        });
    }

    private PermissionsFragment asker() {
        FragmentManager manager = fragment.getChildFragmentManager();
        PermissionsFragment asker = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new PermissionsFragment();
            manager.beginTransaction().add(asker, TAG).commitNow();
        }
        return asker;
    }

    /** The headless Fragment that asks and hands each answer to its subject. */
    public static class PermissionsFragment extends Fragment {

        final Map<String, ReplaySubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                ReplaySubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new Permission(permissions[i],
                            grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    subject.onComplete();
                }
            }
        }
    }
}
