package ru.lorvaria.notyweather.activity;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.e;
import com.a.a.h;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.SettingsPresenter;

/**
 * Supplies the single presenter binding for SettingsActivity.
 */
public class SettingsPresenterProvider extends h<SettingsActivity> {

    @Override
    public List<a_2<SettingsActivity>> a() {
        // Capacity 1 fits the single binding. Each call creates a new list and a new binding.
        List<a_2<SettingsActivity>> list = new ArrayList<>(1);
        list.add(new SettingsPresenterBinding());
        return list;
    }

    /**
     * As an inner class, each instance holds its enclosing provider.
     */
    public class SettingsPresenterBinding extends a_2 {

        public SettingsPresenterBinding() {
            super("presenter", b_2.LOCAL, null, SettingsPresenter.class);
        }

        /**
         * The activity is ignored, and every call returns a new SettingsPresenter.
         */
        public e<?> createPresenter(SettingsActivity activity) {
            return new SettingsPresenter();
        }

        public void attachPresenter(SettingsActivity activity, e presenter) {
            // Throws ClassCastException unless the presenter is a SettingsPresenter.
            activity.presenter = (SettingsPresenter)presenter;
        }

        @Override
        public void a(Object target, e presenter) {
            this.attachPresenter(((SettingsActivity)target), presenter);
        }

        @Override
        public e b(Object target) {
            // A target that is not a SettingsActivity fails at this cast.
            return this.createPresenter(((SettingsActivity)target));
        }
    }

}
