/*
 * Lets the user choose one or both of two promotion options, each set through a FastLiveProItem
 * widget, and returns the chosen plan to the caller. initData loads a bundled HTML page, sets the
 * money ranges of both items and fetches the ad account balance into leftAmount. On submit the
 * code checks the protocol box and that at least one option is checked. It then compares
 * leftAmount with the chosen items' maximum amounts: if the balance is short, it opens the
 * recharge page with request code 6670, and an OK result from that page fetches the balance again.
 * Otherwise it fills a HousePlanBean and a label string and finishes with them in the result
 * intent.
 */
package com.talrinor.ui.common_part.releases_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.bean.AdvAccount;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HousePlanBean;
import com.talrinor.interfaces.BtnOnClickListenter;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.login.UserProtocol;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.AdverPayCenter;
import com.talrinor.utils.AppLog;
import com.talrinor.utils.UEConstant;
import com.talrinor.widget.FastLiveProItem;
import com.talrinor.widget.TitleNavigate;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 快住推广页
 */
public class HighQualityHousingPlan extends BaseFragment implements TitleNavigate.NavigateListener, View.OnClickListener {
	/**
	 * Created lazily on the first getInstance call and then reused, so later callers get the same
	 * fragment. leftAmount therefore carries over between uses, while mPlanBean is replaced in
	 * each onViewCreated.
	 */
	private static HighQualityHousingPlan instance;

	@ViewInject(R.id.title_navigate)
	private TitleNavigate titleNavigate;

	@ViewInject(R.id.accountMoney)
	private TextView accountMoney; // 账户余额

	@ViewInject(R.id.FPMoney1)
	private FastLiveProItem FPMoney1;
	@ViewInject(R.id.FPMoney2)
	private FastLiveProItem FPMoney2;

	@ViewInject(R.id.fastLiveWebView)
	private WebView fastLiveWebView;

	@ViewInject(R.id.protocolCheck)
	private CheckBox protocolCheck; //是否同意协议

	@ViewInject(R.id.myScrollView)
	private ScrollView myScrollView;

	/**
	 * Created fresh in onViewCreated and filled only on a successful submit, then handed back
	 * under "housePlan".
	 */
	private HousePlanBean mPlanBean;

	/*** 账户余额 */
	private double leftAmount = 0;

	@ViewInject(R.id.submit)
	private TextView submit; // 发布

	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static HighQualityHousingPlan getInstance() {
		if (instance == null) {
			instance = new HighQualityHousingPlan();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_high_quality_housing_plan, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new bean on each view creation keeps values from an earlier submit out of the next
		// result.
		mPlanBean = new HousePlanBean();  
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		FPMoney1.setBtnOnClick(new BtnOnClickListenter() {

			@Override
			public void onClickListener(String url, RequestParams params, int type) {

			}

			@Override
			public void onClickListener(boolean isSelected,int type, int id) {
				// Content height minus the current scroll position is the distance to the bottom,
				// so scrollBy moves the view to the end of the content, and ScrollView clamps the
				// target to its maximum scroll. For example, content 2000 px tall scrolled to 300
				// gives an offset of 1700 and a target of 2000.
				int offset = myScrollView.getChildAt(0).getMeasuredHeight() - myScrollView.getScrollY();
				myScrollView.scrollBy(0, offset);
			}
		});
		FPMoney2.setBtnOnClick(new BtnOnClickListenter() {

			@Override
			public void onClickListener(String url, RequestParams params, int type) {

			}

			@Override
			public void onClickListener(boolean isSelected,int type, int id) {
				// Same scroll-to-bottom step as for the first item, run when the second item is
				// clicked.
				int offset = myScrollView.getChildAt(0).getMeasuredHeight() - myScrollView.getScrollY();
				myScrollView.scrollBy(0, offset);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("快住推广");
		titleNavigate.setRightText("支付");
		// Loads the HTML page bundled in the app's assets folder.
		fastLiveWebView.loadUrl("file:///android_asset/fastlive.html");
		FPMoney1.setTitle("精选推荐");
		FPMoney1.setOneClickMoneyRang(0.10, 10, 0.10, 0.10);
		FPMoney1.setDayMoneyRang(0.10, 100000, 100, 100);
		FPMoney2.setTitle("限时推送"); 
		FPMoney2.setOneClickMoneyRang(1.00, 100.00, 10.00, 10.00);
		FPMoney2.setDayMoneyRang(10, 100000, 100, 100);

		// The balance arrives asynchronously, so leftAmount stays at its last value until the
		// response sets it.
		getNetAccount();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView() == view) {
			finish();
		} else if (view == titleNavigate.getRightView()) {  // 调到账户充值页面 fromType 1为来自快住推广
			Bundle bundle = new Bundle();
			bundle.putInt("fromType", 1);
			bundle.putDouble("accountMoneyNum", leftAmount);
			bundle.putString("fragment_name", AdverPayCenter.class.getName());
			startActivityForResult(6670, MyHome.class, bundle);
		}
	}

	@OnClick({ R.id.submit,R.id.kzProtocol})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The protocol check runs first, so with the box unchecked no other validation message
			// appears.
			if(!protocolCheck.isChecked()){
				showInfo("请选择快住推广协议！");
				return;
			}
			if (!FPMoney1.isCheck() && !FPMoney2.isCheck()) {
				showInfo("请选择\"精选推荐\"或\"限时推送\""); 
			} else {
				// The branches are tried in order. The sum test is reached only when both items
				// are checked and each maximum alone fits the balance. With a balance of 150 and
				// maximums of 100 and 100, the first two tests fail and 150 < 200 flags a
				// shortfall.
				boolean is_account=false;
				if(FPMoney1.isCheck()&&leftAmount<FPMoney1.getMaxMoneyDouble()){
					is_account=true;
				}else if(FPMoney2.isCheck()&&leftAmount<FPMoney2.getMaxMoneyDouble()){
					is_account=true;
				}else if(FPMoney1.isCheck()&&FPMoney2.isCheck()
						&&leftAmount<(FPMoney1.getMaxMoneyDouble()+FPMoney2.getMaxMoneyDouble())){
					is_account=true;
				}
				
				 
				if (is_account) {// 账户余额不足时提示并跳到充值页面
					showInfo("请先充值后再发布广告！");
					Bundle bundle = new Bundle();
					bundle.putDouble("accountMoneyNum", leftAmount);
					bundle.putInt("fromType", 1);
					bundle.putString("fragment_name", AdverPayCenter.class.getName());
					startActivityForResult(6670, MyHome.class, bundle);
				} else {
					// Collects the labels of the chosen items for the caller. When only the second
					// item is checked, the text starts with two spaces.
					String text = "";    
					if (FPMoney1.isCheck()) {
						// "01" marks the option as chosen and "00" as not chosen; the price fields
						// are set only for a chosen option.
						mPlanBean.setFineType("01");
						mPlanBean.setFineUnitPrice(FPMoney1.getClickMoney());
						mPlanBean.setFineTotalPrice(FPMoney1.getMaxMoney());
						text += "精选推荐";
					}else{
						mPlanBean.setFineType("00");
					}
					if (FPMoney2.isCheck()) {
						text += "  限时推送";
						mPlanBean.setTimeType("01");
						mPlanBean.setTimeUnitPrice(FPMoney2.getClickMoney());
						mPlanBean.setTimeTotalPrice(FPMoney2.getMaxMoney());
					}else{
						mPlanBean.setTimeType("00");
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putParcelable("housePlan", mPlanBean);
					bundle.putString("text", text);
					intent.putExtras(bundle);
					// Finishes with the bean and label as the result for whoever opened this page.
					finish(intent);
				}
			}
			break;
		case R.id.kzProtocol://快住推广协议
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			// Opens the protocol page; flag 1 is passed through to UserProtocol.
			startActivity(UserProtocol.class, bundle, false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Only an OK result from the recharge page refreshes the balance; other results leave
			// it unchanged.
			case 6670:
				getNetAccount();
				break;

			default:
				break;
			}
		}
	}

	// 获取账户余额
	private void getNetAccount() {
		// Posts with no parameters. On a failure or error the balance keeps its previous value and
		// a message is shown.
		UEHttpClient.postA("appclient/advAccount!getAdvAccountLeftAmount.action", null, new DefaultJsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
						AppLog.e(responseBody);
						showInfo(R.string.net_error);
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(int statusCode, DataBean data) {
						super.onResult(statusCode, data);
						Gson gson = new Gson();
						Type listType = new TypeToken<List<AdvAccount>>() {
						}.getType();
						// Parses the response content as a list of AdvAccount and takes the
						// balance from the first element. A null or empty list leaves both
						// leftAmount and the displayed text unchanged.
						List<AdvAccount> listData = (List<AdvAccount>) gson.fromJson(data.getContent(), listType);
						if(listData!=null&&listData.size()>0){
							leftAmount=listData.get(0).getLeftAmount();
							// Formats the balance into the UEConstant.accountMoney template and
							// renders it as HTML.
							accountMoney.setText(Html.fromHtml(String.format(UEConstant.accountMoney,String.valueOf(leftAmount))));
						}
					}

					@Override
					public void onError(String errorMsg) {
						super.onError(errorMsg);
						showInfo(errorMsg);
					}
				});
	}

}
