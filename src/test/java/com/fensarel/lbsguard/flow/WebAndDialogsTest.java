/*
 * Checks two web screens and three dialogs. showsPageAndStepsBack runs the same scenario for a web
 * activity, given its container and title view ids: launch with TITLE and URL extras, check the
 * title and the loaded URL, then push two history entries and press back. The dialog test builds
 * one WebActivity as the host and shows each dialog on it in turn.
 */
package com.fensarel.lbsguard.flow;

import static com.fensarel.lbsguard.AppTestSupport.launch;
import static com.fensarel.lbsguard.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensarel.lbsguard.app.net.bean.UpdateBean;
import com.fensarel.lbsguard.app.view.TutorialWebActivity;
import com.fensarel.lbsguard.mvp.ui.activity.WebActivity;
import com.fensarel.lbsguard.mvp.ui.dialog.AgreementDialog;
import com.fensarel.lbsguard.mvp.ui.dialog.ConfirmDialog;
import com.fensarel.lbsguard.mvp.ui.dialog.UpdateDialog;
import com.location.fangwei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebAndDialogsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Expects each screen to place its WebView as the first child of the given container.
     */
    private void showsPageAndStepsBack(Class<? extends Activity> type, int container, int title) {
        Activity page = launch(new Intent(app, type).putExtra("TITLE", "帮助").putExtra("URL", "https://example.com/help"));
        assertEquals("帮助", ((TextView) page.findViewById(title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(container)).getChildAt(0);
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        // With two history entries, back is consumed by the page: onKeyDown returns true and the
        // web view steps back one entry, leaving no earlier one, and the activity does not finish.
        shadowOf(web).pushEntryToHistory("https://example.com/help");
        shadowOf(web).pushEntryToHistory("https://example.com/help/2");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(web.canGoBack());
        assertFalse(page.isFinishing());
    }

    @Test
    public void webPagesShowTheUrlWithTheTitleAndStepBack() {
        showsPageAndStepsBack(WebActivity.class, R.id.container, R.id.action_bar_title);
        showsPageAndStepsBack(TutorialWebActivity.class, R.id.ch, R.id.jn);
    }

    @Test
    public void dialogsShowTheirTextsAndActions() {
        // setup() drives the activity through create, start and resume so that dialogs can be
        // shown on it.
        Activity host = Robolectric.buildActivity(WebActivity.class).setup().get();
        ConfirmDialog confirm = ConfirmDialog.create(host, "13900000009");
        confirm.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The message is the format string with the phone number filled in.
        assertEquals(app.getString(R.string.w, "13900000009"), ((TextView) shown.findViewById(R.id.ab)).getText().toString());
        // Clicking this view dismisses the confirm dialog.
        shown.findViewById(R.id.aa).performClick();
        assertFalse(shown.isShowing());

        AgreementDialog agreement = new AgreementDialog(host);
        agreement.show();
        // After both clicks the agreement dialog is still showing.
        agreement.findViewById(R.id.e4).performClick();
        agreement.findViewById(R.id.jc).performClick();
        assertTrue(agreement.isShowing());

        UpdateBean update = new UpdateBean();
        update.setType(1);
        update.setTitle("发现新版本");
        update.setDownload("https://example.com/app.apk");
        // With type 1 and false as the third argument, clicking the dialog's view starts an
        // ACTION_VIEW Intent for the download link and dismisses the dialog.
        UpdateDialog dialog = new UpdateDialog(host, update, false);
        dialog.show();
        dialog.findViewById(R.id.e6).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/app.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }
}
