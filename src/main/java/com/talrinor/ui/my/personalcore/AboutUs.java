/*
 * A fragment that shows two bundled HTML pages in WebViews, toggled by a radio group, with a
 * JavaScript bridge that lets the about page ask for the installed app version. getInstance hands
 * out one shared instance. initData uses the WebViews that initView binds, and the bridge sends
 * its answer back into the same page by running a script function.
 */
package com.talrinor.ui.my.personalcore;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrinor.R;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.ui.base.BaseFragment;

/**
 * 关于我们
 * 
 */

public class AboutUs extends BaseFragment {

    /**
     * Created on the first getInstance call and returned on each later call, so MyHome's map and
     * any other caller share this one object.
     */
    private static AboutUs instance;
    private IFragmentChange mFragmentChange;
    private RadioGroup radioGroup;
    private ImageView leftView;
    private RadioButton radioLeft;
    private RadioButton radioRight;
    private WebView aboutUsWebView;
    private WebView helpUsWebView;
    private String version = "1.0";

    public static AboutUs getInstance() {
        if (instance == null) {
            instance = new AboutUs();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // IFragmentChange.
        mFragmentChange = (IFragmentChange) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        mFragmentChange = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against a container.
        view = inflater.inflate(R.layout.fragment_about_us, null);

        return view;
    }

    @Override
    public void updateNet(Bundle bundle) {
        super.updateNet(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioLeft = (RadioButton) findViewById(R.id.radio_left);
        radioRight = (RadioButton) findViewById(R.id.radio_right);
        aboutUsWebView = (WebView) findViewById(R.id.aboutus_webview);
        helpUsWebView = (WebView) findViewById(R.id.helpus_webview);
        leftView = (ImageView) findViewById(R.id.leftView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow closes the screen through finish.
                finish();
            }
        });
        /**
         * 关于我们，帮助使用切换
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known radio ids change visibility; any other id leaves both
                // WebViews as they are.
                if (checkedId == R.id.radio_left) {
                    aboutUsWebView.setVisibility(View.VISIBLE);
                    helpUsWebView.setVisibility(View.GONE);
                } else if (checkedId == R.id.radio_right) {
                    aboutUsWebView.setVisibility(View.GONE);
                    helpUsWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // JavaScript is switched on only for the about page, the one that gets the bridge; the
        // help page loads with WebView's default settings, where scripts are off.
        aboutUsWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes a ShowVersion object under the name "showVersion", so page script reaches it as
        // showVersion.showVersion().
        aboutUsWebView.addJavascriptInterface(new ShowVersion(), "showVersion");
        aboutUsWebView.loadUrl("file:///android_asset/aboutus.html");
        helpUsWebView.loadUrl("file:///android_asset/helpus.html");
    }

    class ShowVersion {
        @JavascriptInterface
        public void showVersion() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Flags of 0 ask for the basic package info, which includes versionName.
                        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        // Calls the page's replaceVcode function with the version inside single
                        // quotes; for versionName "2.3" the URL becomes
                        // javascript:replaceVcode('2.3').
                        aboutUsWebView.loadUrl("javascript:replaceVcode('" + packageInfo.versionName + "')");
                    } catch (PackageManager.NameNotFoundException e) {
                        // On failure the stack trace is printed and the page keeps whatever
                        // version text it already has.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
