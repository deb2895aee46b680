package ru.lorvaria.notyweather.view;

import ru.lorvaria.notyweather.model.Point;

/**
 * Every view method follows one order: build a command, pass it to a.a, call each view in b, then
 * pass the command to a.b.
 */
public class MapViewState extends com.a.a.b.a_2<MapView> implements MapView {

    @Override
    public void showPoint(Point point) {
        MoveMapToPointCommand command = new MoveMapToPointCommand(point);
        a.a(command);
        // When b is null or empty, the method returns after a.a. No view is called, and a.b is
        // skipped for this command.
        if (b == null || b.isEmpty()) return;
        for (MapView view : b) {
            view.showPoint(point);
        }
        a.b(command);
    }

    @Override
    public void setControlsEnabled(boolean gpsEnabled, boolean networkEnabled) {
        ListenUserLocationCommand command = new ListenUserLocationCommand(gpsEnabled, networkEnabled);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (MapView view : b) {
            view.setControlsEnabled(gpsEnabled, networkEnabled);
        }
        a.b(command);
    }

    @Override
    public void hidePoint(Point point) {
        // hidePoint is recorded as PutPointToMapCommand, whose a() calls hidePoint again with the
        // same point.
        PutPointToMapCommand command = new PutPointToMapCommand(point);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (MapView view : b) {
            view.hidePoint(point);
        }
        a.b(command);
    }

    @Override
    public void setZoom(int messageRes) {
        // The int from setZoom is stored as messageRes in ShowMessageCommand and replayed through
        // setZoom.
        ShowMessageCommand command = new ShowMessageCommand(messageRes);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (MapView view : b) {
            view.setZoom(messageRes);
        }
        a.b(command);
    }

    @Override
    public void clearMap() {
        // ClearAllPointsCommand carries no data; a replay just calls clearMap.
        ClearAllPointsCommand command = new ClearAllPointsCommand();
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (MapView view : b) {
            view.clearMap();
        }
        a.b(command);
    }

    /**
     * Both flags are kept so that a replay passes them together in a single setControlsEnabled
     * call.
     */
    public class ListenUserLocationCommand extends com.a.a.b.b_2<MapView> {
        public final boolean gpsEnabled;
        public final boolean networkEnabled;

        ListenUserLocationCommand(boolean gpsEnabled, boolean networkEnabled) {
            super("listenUserLocation", com.a.a.b.a.a_2.class);
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
        }

        @Override
        public void a(MapView mvpView) {
            mvpView.setControlsEnabled(gpsEnabled, networkEnabled);
        }
    }

    public class PutPointToMapCommand extends com.a.a.b.b_2<MapView> {
        public final Point point;

        PutPointToMapCommand(Point point) {
            super("putPointToMap", com.a.a.b.a.a_2.class);
            this.point = point;
        }

        @Override
        public void a(MapView mvpView) {
            mvpView.hidePoint(point);
        }
    }

    public class ClearAllPointsCommand extends com.a.a.b.b_2<MapView> {
        ClearAllPointsCommand() {
            super("clearAllPoints", com.a.a.b.a.a_2.class);
        }

        @Override
        public void a(MapView mvpView) {
            mvpView.clearMap();
        }
    }

    public class MoveMapToPointCommand extends com.a.a.b.b_2<MapView> {
        public final Point point;

        MoveMapToPointCommand(Point point) {
            super("moveMapToPoint", com.a.a.b.a.a_2.class);
            this.point = point;
        }

        @Override
        public void a(MapView mvpView) {
            mvpView.showPoint(point);
        }
    }

    public class ShowMessageCommand extends com.a.a.b.b_2<MapView> {
        public final int messageRes;

        ShowMessageCommand(int messageRes) {
            super("showMessage", com.a.a.b.a.a_2.class);
            this.messageRes = messageRes;
        }

        @Override
        public void a(MapView mvpView) {
            mvpView.setZoom(messageRes);
        }
    }

}
