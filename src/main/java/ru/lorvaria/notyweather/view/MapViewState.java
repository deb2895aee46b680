/*
 * Moxy view state for MapView: each of its five view methods forwards the call to every view in
 * mViews and records a matching command for replay. The commands carry a Point, an int messageRes,
 * two booleans or nothing, all tagged and queued with AddToEndStrategy. Method and command names
 * differ in places, such as showPoint recorded as MoveMapToPointCommand and setControlsEnabled as
 * ListenUserLocationCommand.
 */
package ru.lorvaria.notyweather.view;

import ru.lorvaria.notyweather.model.Point;

/**
 * Every view method follows one order: build a command, pass it to beforeApply, call each view in mViews, then
 * pass the command to afterApply.
 */
public class MapViewState extends com.arellomobile.mvp.viewstate.MvpViewState<MapView> implements MapView {

    @Override
    public void showPoint(Point point) {
        MoveMapToPointCommand command = new MoveMapToPointCommand(point);
        // Recording comes before the mViews check, so a point sent while no view is attached is
        // still kept for a view that attaches later.
        mViewCommands.beforeApply(command);
        // When mViews is null or empty, the method returns after beforeApply. No view is called, and afterApply is
        // skipped for this command.
        if (mViews == null || mViews.isEmpty()) return;
        for (MapView view : mViews) {
            view.showPoint(point);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void setControlsEnabled(boolean gpsEnabled, boolean networkEnabled) {
        // Both flags are stored in argument order: setControlsEnabled(true, false) replays as
        // setControlsEnabled(true, false), never swapped.
        ListenUserLocationCommand command = new ListenUserLocationCommand(gpsEnabled, networkEnabled);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (MapView view : mViews) {
            view.setControlsEnabled(gpsEnabled, networkEnabled);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void putPointToMap(Point point) {
        // putPointToMap is recorded as PutPointToMapCommand, whose apply() calls putPointToMap again with the
        // same point.
        PutPointToMapCommand command = new PutPointToMapCommand(point);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (MapView view : mViews) {
            view.putPointToMap(point);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int messageRes) {
        // The int from showMessage is stored as messageRes in ShowMessageCommand and replayed through
        // showMessage.
        ShowMessageCommand command = new ShowMessageCommand(messageRes);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (MapView view : mViews) {
            view.showMessage(messageRes);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void clearMap() {
        // ClearAllPointsCommand holds no data; since AddToEndStrategy keeps earlier commands, a
        // replay runs the earlier putPointToMap commands first and clearMap after them.
        ClearAllPointsCommand command = new ClearAllPointsCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (MapView view : mViews) {
            view.clearMap();
        }
        mViewCommands.afterApply(command);
    }

    public class ListenUserLocationCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MapView> {
        public final boolean gpsEnabled;
        public final boolean networkEnabled;

        ListenUserLocationCommand(boolean gpsEnabled, boolean networkEnabled) {
            // Tags such as listenUserLocation name the command; AddToEndStrategy appends each new
            // command after the earlier ones instead of replacing one with the same tag.
            super("listenUserLocation", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.setControlsEnabled(gpsEnabled, networkEnabled);
        }
    }

    public class PutPointToMapCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MapView> {
        public final Point point;

        PutPointToMapCommand(Point point) {
            super("putPointToMap", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            // Stores the Point reference, so changes made to that Point after the call appear when
            // the command is replayed.
            this.point = point;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.putPointToMap(point);
        }
    }

    public class ClearAllPointsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MapView> {
        ClearAllPointsCommand() {
            super("clearAllPoints", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.clearMap();
        }
    }

    public class MoveMapToPointCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MapView> {
        public final Point point;

        MoveMapToPointCommand(Point point) {
            super("moveMapToPoint", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            // MoveMapToPointCommand and PutPointToMapCommand both hold a Point but call different
            // view methods: this one showPoint, the other putPointToMap.
            this.point = point;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.showPoint(point);
        }
    }

    public class ShowMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MapView> {
        public final int messageRes;

        ShowMessageCommand(int messageRes) {
            super("showMessage", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            // Only the int is kept, and the view receives that same value on every replay.
            this.messageRes = messageRes;
        }

        @Override
        public void apply(MapView mvpView) {
            mvpView.showMessage(messageRes);
        }
    }

}
