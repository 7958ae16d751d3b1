package com.pelranor.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welmero.texaspoker.R;

/**
 * Dialog whose title, button texts and visibility must be set before show(), because they are
 * applied only once in onCreate.
 */
public class CommomDialog extends Dialog implements
        View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private String titleText;
    private int titleVisibility = View.VISIBLE;
    private String content;
    private int positiveVisibility = View.VISIBLE;
    private int negativeVisibility = View.VISIBLE;
    private TextView contentView, submitButton, cancelButton, titleView;
    private OnCloseListener closeListener;
    private Context context;
    private String positiveText;
    private String negativeText;

    public CommomDialog setTitle(String title, int titleVisibility) {
        titleText = title;
        this.titleVisibility = titleVisibility;
        return this;
    }
    public CommomDialog setPositiveButton(String positiveText, int positiveVisibility) {
        this.positiveText = positiveText;
        this.positiveVisibility = positiveVisibility;
        return this;
    }
    public CommomDialog setNegativeButton(String negativeText, int negativeVisibility) {
        this.negativeText = negativeText;
        this.negativeVisibility = negativeVisibility;
        return this;
    }

    public CommomDialog(Context context) {
        super(context);
        this.context = context;
    }


    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.closeListener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        // Touching outside does not close the dialog, so the user has to press a button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        Log.d("-----------", "initView:  弹出框初始化");
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(titleVisibility);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setVisibility(positiveVisibility);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        cancelButton.setVisibility(negativeVisibility);
        contentView.setText(content);
        // An empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            submitButton.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            cancelButton.setText(negativeText);
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm does not dismiss, so the listener has to close the dialog itself; cancel
            // always dismisses, even without a listener.
            case R.id.submit:
                if (closeListener != null) {
                    closeListener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (closeListener != null) {
                    closeListener.onClick(this, false);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
