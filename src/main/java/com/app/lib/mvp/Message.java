package com.app.lib.mvp;

import android.os.Handler;
import android.os.Looper;

/**
 * A presenter's reply to its view: state tells what happened, text carries a value.
 */
public class Message {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public int state;
    public String text;
    private final IView view;

    private Message(IView view) {
        this.view = view;
    }

    public static Message obtain(IView view) {
        return new Message(view);
    }

    public IView getView() {
        return view;
    }

    /**
     * Hands the message to its view on the main thread.
     */
    public void send() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.handleMessage(this);
        } else {
            MAIN.post(() -> view.handleMessage(this));
        }
    }

    @Override
    public String toString() {
        return "Message{state=" + state + ", text=" + text + "}";
    }
}
