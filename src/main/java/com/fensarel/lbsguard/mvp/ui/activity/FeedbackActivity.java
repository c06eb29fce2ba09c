/*
 * Feedback form: the user picks one of four problem types from a Flexbox-laid-out list, types a
 * description and contact details, and submits. The chosen type is kept as an adapter position in
 * problemType. A throttled submit click passes that position and both trimmed texts to
 * FeedbackPresenter.submitFeedback. A text watcher keeps a live character count beside the
 * description.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.app.lib.base.BaseActivity;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.ToastUtils;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.widget.LoadingDialog;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fensarel.lbsguard.mvp.presenter.FeedbackPresenter;
import com.fensarel.lbsguard.mvp.ui.adapter.ProblemTypeAdapter;
import com.location.fangwei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IView {

    @BindView(R.id.d6)
    RecyclerView problemTypeRv;
    @BindView(R.id.d5)
    EditText problemContentEt;
    @BindView(R.id.d8)
    TextView inputCountText;
    @BindView(R.id.d4)
    EditText contactEt;
    @BindView(R.id.d7)
    TextView submitButton;

    /**
     * Filled once by loadProblemTypes; the list order fixes the index sent as problemType.
     */
    private List<String> problemTypes = new ArrayList<>();
    private ProblemTypeAdapter problemTypeAdapter;
    /**
     * Holds the position last tapped in the type list. With no tap it stays 0, so the first entry
     * is submitted.
     */
    private int problemType;
    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * Both texts are trimmed here, so "  abc " is sent as "abc" and an all-space description
     * arrives as an empty string.
     */
    private void submit(kotlin.Unit aVoid) {
        presenter
                .submitFeedback(Message.obtain(this), problemType, problemContentEt.getText().toString().trim(),
                        contactEt.getText().toString().trim());
    }

    private void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    private void initProblemTypeList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setAlignItems(4);
        flexboxLayoutManager.setJustifyContent(0);
        problemTypeRv.setLayoutManager(flexboxLayoutManager);

        // Fills the list before the adapter is built with it, so the first layout already shows
        // all four types.
        loadProblemTypes();

        problemTypeAdapter = new ProblemTypeAdapter(this, problemTypes);
        problemTypeRv.setAdapter(problemTypeAdapter);

        // Only records the tapped position; the value is read when submit runs.
        problemTypeAdapter.setOnItemClickListener(pos -> setProblemType(pos));
    }

    /**
     * Positions 0 to 3 follow this order, so reordering or inserting entries changes the numbers
     * the presenter receives.
     */
    private void loadProblemTypes() {
        problemTypes.add("支付问题");
        problemTypes.add("改进建议");
        problemTypes.add("其他");
        problemTypes.add("投诉举报");
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Set before the layout id is returned, so the window pans instead of resizing when the
        // keyboard opens over the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.g;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.log(msg);
        switch (msg.state) {
            default:
                break;
        }
    }

    @Override
    public void showMessage(String error) {
        LogUtils.log(error);
        ToastUtils.show(error);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        RxView.clicks(submitButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe($ -> submit($));

        initProblemTypeList();

        problemContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while submit trims: typing "  abc" shows 5
                // here but sends "abc".
                inputCountText.setText(problemContentEt.length() + "");
            }
        });
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // The first call only creates the dialog; later calls re-show the same instance.
            loadingDialog = LoadingDialog.create(this, false);
        } else {
            loadingDialog.show();
        }
    }

    public FeedbackPresenter createPresenter() {
        // The activity itself is passed to the presenter along with the app component.
        return new FeedbackPresenter(ToastUtils.obtainAppComponent(this), this);
    }

}
