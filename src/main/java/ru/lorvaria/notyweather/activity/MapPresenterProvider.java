/*
 * Lets the Moxy MVP library create and attach the presenter of a MapActivity: the one binding
 * returned by getPresenterFields makes a new MapPresenter in providePresenter and assigns a
 * presenter to the activity's presenter field in bind.
 */
package ru.lorvaria.notyweather.activity;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.MapPresenter;

public class MapPresenterProvider extends PresenterBinder<MapActivity> {

    @Override
    public List<PresenterField<MapActivity>> getPresenterFields() {
        List<PresenterField<MapActivity>> list = new ArrayList<>(1);
        list.add(new MapPresenterBinding());
        return list;
    }

    public class MapPresenterBinding extends PresenterField {

        public MapPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, MapPresenter.class);
        }

        public MvpPresenter<?> createPresenter(MapActivity activity) {
            // Nothing is taken from the activity, so each call returns a separate MapPresenter.
            return new MapPresenter();
        }

        public void attachPresenter(MapActivity activity, MvpPresenter presenter) {
            activity.presenter = (MapPresenter)presenter;
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // The target is cast to MapActivity and the presenter to MapPresenter, so an object of
            // any other class ends in ClassCastException.
            this.attachPresenter(((MapActivity)target), presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return this.createPresenter(((MapActivity)target));
        }
    }

}
