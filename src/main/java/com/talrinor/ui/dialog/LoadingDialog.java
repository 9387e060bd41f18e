/*
 * A dialog using the tokenlist_dialog style that shows loading_dialog with its image spinning. The
 * layout and animation are set up in onCreate, so they exist only once the dialog is first shown.
 */
package com.talrinor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talrinor.R;

/**
 * 网络请求时显示的加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.tokenlist_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        // Stays up until the request finishes; a tap outside does not close it.
        setCanceledOnTouchOutside(false);
        // This lookup works only because setContentView has already run.
        ImageView loadingAnimi = (ImageView) findViewById(R.id.loading_animi);
        loadingAnimi.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.loading_animation));
    }

}
