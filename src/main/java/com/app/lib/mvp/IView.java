package com.app.lib.mvp;

/**
 * A screen that presenters talk to: loading state, a text to show, and the Messages they send back.
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    void handleMessage(Message message);
}
