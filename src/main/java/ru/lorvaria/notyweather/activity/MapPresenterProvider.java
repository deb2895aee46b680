package ru.lorvaria.notyweather.activity;

import com.a.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.e;
import com.a.a.h;

import java.util.ArrayList;
import java.util.List;

import ru.lorvaria.notyweather.mvp.MapPresenter;

/**
 * Supplies the single presenter binding for MapActivity.
 */
public class MapPresenterProvider extends h<MapActivity> {

    @Override
    public List<a_2<MapActivity>> a() {
        // Capacity 1 matches the one binding. Every call returns a new list and a new binding.
        List<a_2<MapActivity>> list = new ArrayList<>(1);
        list.add(new MapPresenterBinding());
        return list;
    }

    /**
     * Inner class, so each instance keeps a reference to its enclosing provider.
     */
    public class MapPresenterBinding extends a_2 {

        public MapPresenterBinding() {
            super("presenter", b_2.LOCAL, null, MapPresenter.class);
        }

        /**
         * The activity is unused, and each call returns a new MapPresenter.
         */
        public e<?> createPresenter(MapActivity activity) {
            return new MapPresenter();
        }

        public void attachPresenter(MapActivity activity, e presenter) {
            // Throws ClassCastException unless given a MapPresenter.
            activity.presenter = (MapPresenter)presenter;
        }

        @Override
        public void a(Object target, e presenter) {
            this.attachPresenter(((MapActivity)target), presenter);
        }

        @Override
        public e b(Object target) {
            // Casting first means a non-MapActivity target throws, even though creation ignores
            // it.
            return this.createPresenter(((MapActivity)target));
        }
    }

}
