// Stand-in for the Moxy MVP library: one presenter field of a screen, which creates the presenter
// and sets it on the screen.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<PresentersContainer> {
    protected PresenterField(String tag, PresenterType presenterType, String presenterId, Class<?> presenterClass) {
    }

    public abstract void bind(PresentersContainer container, MvpPresenter presenter);

    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
