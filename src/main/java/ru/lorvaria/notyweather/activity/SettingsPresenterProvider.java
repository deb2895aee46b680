/*
 * Wires a SettingsActivity to its presenter for the Moxy MVP library: getPresenterFields hands
 * back a list holding one binding, which creates a new SettingsPresenter through providePresenter
 * and writes a presenter into the activity's presenter field through bind.
 */
package ru.lorvaria.notyweather.activity;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.SettingsPresenter;

public class SettingsPresenterProvider extends PresenterBinder<SettingsActivity> {

    @Override
    public List<PresenterField<SettingsActivity>> getPresenterFields() {
        List<PresenterField<SettingsActivity>> list = new ArrayList<>(1);
        list.add(new SettingsPresenterBinding());
        return list;
    }

    public class SettingsPresenterBinding extends PresenterField {

        public SettingsPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, SettingsPresenter.class);
        }

        public MvpPresenter<?> createPresenter(SettingsActivity activity) {
            // The activity is ignored, so every request gets its own SettingsPresenter.
            return new SettingsPresenter();
        }

        public void attachPresenter(SettingsActivity activity, MvpPresenter presenter) {
            activity.presenter = (SettingsPresenter)presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Casting target to SettingsActivity here, and the presenter to SettingsPresenter in
            // attachPresenter, makes any other type fail with ClassCastException instead of being
            // stored.
            this.attachPresenter(((SettingsActivity)target), presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return this.createPresenter(((SettingsActivity)target));
        }
    }

}
