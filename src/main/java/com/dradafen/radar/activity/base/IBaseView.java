package com.dradafen.radar.activity.base;

/**
 * The page states a screen can show: its content, a loading state, a failure with the server's
 * code and message, or an empty state.
 */
public interface IBaseView {

    void showContent();

    void showLoading();

    void showFailure(String code, String msg);

    void showEmpty();
}
