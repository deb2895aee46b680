// Stand-in for the Moxy MVP library (moxy-app-compat): creates the screen's presenters through
// its PresenterBinder, attaches the screen as their view while it is started, and destroys them
// with the screen.
package com.arellomobile.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MvpAppCompatActivity extends AppCompatActivity {
    private final List<MvpPresenter> presenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (PresenterBinder binder : MoxyReflector.getPresenterBinders(getClass())) {
            for (Object item : binder.getPresenterFields()) {
                PresenterField field = (PresenterField) item;
                MvpPresenter presenter = field.providePresenter(this);
                field.bind(this, presenter);
                presenters.add(presenter);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (MvpPresenter presenter : presenters) {
            presenter.attachView((MvpView) this);
        }
    }

    @Override
    protected void onStop() {
        for (MvpPresenter presenter : presenters) {
            presenter.detachView((MvpView) this);
        }
        super.onStop();
    }

    // Presenters are destroyed on every onDestroy here, even when the activity is only being
    // recreated; Moxy keeps them then.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MvpPresenter presenter : presenters) {
            presenter.onDestroy();
        }
        presenters.clear();
    }
}
