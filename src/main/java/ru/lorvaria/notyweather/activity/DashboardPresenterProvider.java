/*
 * Tells the Moxy MVP library how to supply and attach the single presenter of a DashboardActivity:
 * getPresenterFields returns one binding, whose providePresenter builds a fresh MainPresenter and
 * whose bind stores a presenter into the activity's presenter field.
 */
package ru.lorvaria.notyweather.activity;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.MainPresenter;

public class DashboardPresenterProvider extends PresenterBinder<DashboardActivity> {

    @Override
    public List<PresenterField<DashboardActivity>> getPresenterFields() {
        List<PresenterField<DashboardActivity>> list = new ArrayList<>(1);
        list.add(new DashboardPresenterBinding());
        return list;
    }

    public class DashboardPresenterBinding extends PresenterField {

        public DashboardPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        public MvpPresenter<?> createPresenter(DashboardActivity activity) {
            // The activity argument is never read, so every call yields a new MainPresenter.
            return new MainPresenter();
        }

        public void attachPresenter(DashboardActivity activity, MvpPresenter presenter) {
            activity.presenter = (MainPresenter)presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Both overrides take Object and cast it to DashboardActivity, and attachPresenter
            // then casts to MainPresenter, so a mismatched target or presenter throws
            // ClassCastException.
            this.attachPresenter(((DashboardActivity)target), presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return this.createPresenter(((DashboardActivity)target));
        }
    }

}
