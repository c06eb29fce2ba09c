/*
 * Records what a presenter sends: showMessage texts go into messages, and handleMessage stores
 * each Message's state together with the thread it ran on, which tests compare with the main
 * looper thread.
 */
package com.fensarel.lbsguard.rules;

import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that keeps what its presenter sends.
 */
class RecordingView implements IView {
    final List<String> messages = new ArrayList<>();
    final List<Integer> states = new ArrayList<>();
    Thread handledOn;

    @Override
    public void showMessage(String message) {
        messages.add(message);
    }

    @Override
    public void handleMessage(Message message) {
        states.add(message.state);
        handledOn = Thread.currentThread();
    }
}
