package ru.lorvaria.notyweather.activity;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.e;
import com.a.a.h;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.MainPresenter;

/**
 * Supplies the single presenter binding for DashboardActivity.
 */
public class DashboardPresenterProvider extends h<DashboardActivity> {

    @Override
    public List<a_2<DashboardActivity>> a() {
        // Capacity 1 matches the single binding added. Each call builds a new list and a new
        // binding.
        List<a_2<DashboardActivity>> list = new ArrayList<>(1);
        list.add(new DashboardPresenterBinding());
        return list;
    }

    /**
     * This is an inner class, so each instance holds its enclosing provider.
     */
    public class DashboardPresenterBinding extends a_2 {

        public DashboardPresenterBinding() {
            super("presenter", b_2.LOCAL, null, MainPresenter.class);
        }

        /**
         * Ignores the activity and always returns a new MainPresenter.
         */
        public e<?> createPresenter(DashboardActivity activity) {
            return new MainPresenter();
        }

        /**
         * Fails with ClassCastException unless the presenter is a MainPresenter.
         */
        public void attachPresenter(DashboardActivity activity, e presenter) {
            activity.presenter = (MainPresenter)presenter;
        }

        @Override
        public void a(Object target, e presenter) {
            // The target must be a DashboardActivity, or the cast throws.
            this.attachPresenter(((DashboardActivity)target), presenter);
        }

        @Override
        public e b(Object target) {
            return this.createPresenter(((DashboardActivity)target));
        }
    }

}
