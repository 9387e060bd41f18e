package com.talrinor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.TalriNor;
import com.talrinor.bean.CalloutInfo;
import com.talrinor.bean.DataBean;
import com.talrinor.interfaces.CallInNumInterface;
import com.talrinor.interfaces.IFragmentChange;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.base.BaseFragment;
import com.talrinor.ui.mycall.CallAnsFragment;
import com.talrinor.ui.mycall.CallInFragment;
import com.talrinor.ui.mycall.CallOutFragment;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 呼叫 tab: pages through my outgoing calls, incoming calls and answered calls, with badges for
 * the incoming and answered counts.
 */
public class CallFragment extends BaseFragment implements TitleNavigate.NavigateListener, CompoundButton.OnCheckedChangeListener,CallInNumInterface{
	private static CallFragment instance = null;

	@ViewInject(R.id.title_navigate) private TitleNavigate titleNavigate;
	@ViewInject(R.id.id_viewpager) private ViewPager mViewPager;
	@ViewInject(R.id.callOut) private CheckBox callOut;
	@ViewInject(R.id.callIn) private CheckBox callIn;
	@ViewInject(R.id.callAns) private CheckBox callAns;

	@ViewInject(R.id.callInNum) private TextView callInNum;
	@ViewInject(R.id.callAnsNum) private TextView callAnsNum;

	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private FragmentPagerAdapter mAdapter;

	private IFragmentChange mFragmentChange;

	private long callInCount = 0;
	private long callAnsCount = 0;

	private int CurrenPos = 0;

	/**
	 * The tab host shows this shared instance, and TalriNor.changeCall reaches it here too.
	 */
	public static CallFragment getInstance(Context context){
		if(instance==null) instance = new CallFragment();
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentChange, or this cast throws
		// ClassCastException.
		mFragmentChange = (IFragmentChange) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentChange = null;
	}

	@Override
	public void updateNet() {
		super.updateNet();
		// The pages exist only after initData has added all three.
		if(mFragments.size()==3)
		{
			BaseFragment fragment = mFragments.get(CurrenPos);
			fragment.updateNet();
		}
	}

	/**
	 * The tab host hides and shows this fragment; a showing reloads the current page and the
	 * badges.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			updateNet();
			getCallInNum();
		}
	}

	/**
	 * TalriNor.changeCall calls this directly after storing "key"="1", while its own activity may
	 * still be behind another one. Only a resumed fragment acts on it; otherwise the lifecycle's
	 * own onResume does once the tab shows again. "1" brings the 呼出 page up and reloads it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!isResumed()){
			return;
		}
		if("1".equals(SharePreferenceKeeper.getStringValue(activity, "key"))){
			SharePreferenceKeeper.keepStringValue(activity, "key", "0");
			if(CurrenPos == 0){
				mFragments.get(0).updateNet();
			}else{
				// onPageSelected reloads the page.
				mViewPager.setCurrentItem(0);
			}
		}
		getCallInNum();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_call, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Every page selection, by swipe or by tab, reloads that page's data.
				BaseFragment fragment = mFragments.get(position);
				fragment.updateNet();

				switch(position)
				{
				case 0:
					callOut.setChecked(true);
					callIn.setChecked(false);
					callAns.setChecked(false);
					break;
				case 1:
					callIn.setChecked(true);
					callOut.setChecked(false);
					callAns.setChecked(false);
					break;
				case 2:
					callAns.setChecked(true);
					callOut.setChecked(false);
					callIn.setChecked(false);
					break;
				}
				// Set only after the boxes change, so while they change the checkbox listener
				// still sees the old position.
				CurrenPos = position;

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		titleNavigate.setMiddleText("呼叫记录");
		// The pages are created once. A later view of this fragment finds them again in the
		// fragment manager under the same pager tags.
		if(mFragments.size()==0){
			mFragments.add(CallOutFragment.getInstance(this));
			mFragments.add(CallInFragment.getInstance(this));
			mFragments.add(CallAnsFragment.getInstance(this));
		}
		// A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
		mViewPager.setOffscreenPageLimit(3);
		mAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int pos) {
				// Each time the adapter builds a page, that page reloads its data first.
				BaseFragment fragment=mFragments.get(pos);
				fragment.updateNet();
				return fragment;
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		CurrenPos = 0;
		callOut.setChecked(true);
		callIn.setChecked(false);
		callAns.setChecked(false);

		getCallInNum();
	}

	@Override
	public void navigateOnClick(View view) {
		if (titleNavigate.getLeftView()==view) {
			// The left title button asks the host to switch to the 首页 entry.
			mFragmentChange.setId("首页");
		}
	}

	@OnCompoundButtonCheckedChange({R.id.callOut,R.id.callIn,R.id.callAns})
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id=buttonView.getId();
		// The setChecked calls below fire this listener again. CurrenPos is set before them, so
		// the nested calls land in the else-if branch and setCurrentItem runs only once per tap.
		switch(id){
		case R.id.callOut:
			if(CurrenPos != 0 && isChecked)
			{
				CurrenPos = 0;
				callOut.setChecked(true);
				callIn.setChecked(false);
				callAns.setChecked(false);
				mViewPager.setCurrentItem(0);
			}
			else if(CurrenPos == 0){
				callOut.setChecked(true);
				callIn.setChecked(false);
				callAns.setChecked(false);
			}
			break;
		case R.id.callIn:
			if(CurrenPos != 1 && isChecked)
			{
				CurrenPos = 1;
				callIn.setChecked(true);
				callOut.setChecked(false);
				callAns.setChecked(false);
				mViewPager.setCurrentItem(1);
			}
			else if(CurrenPos == 1){
				callIn.setChecked(true);
				callOut.setChecked(false);
				callAns.setChecked(false);
			}
			break;
		case R.id.callAns:
			if(CurrenPos != 2 && isChecked)
			{
				CurrenPos = 2;
				callAns.setChecked(true);
				callOut.setChecked(false);
				callIn.setChecked(false);
				mViewPager.setCurrentItem(2);
			}
			else if(CurrenPos == 2){
				callAns.setChecked(true);
				callOut.setChecked(false);
				callIn.setChecked(false);
			}

			break;
		}
	}


	/**
	 * Requests the tab counts: the call-in and answer counts for this tab's badges, and the
	 * call, transaction and message totals for TalriNor's tab badges.
	 */
	private void getCallInNum(){
		RequestParams params= new RequestParams();
		params.put("callCountIsGet",Boolean.valueOf(true));
		params.put("callinInfoCountIsGet",Boolean.valueOf(true));
		params.put("callAnswerCountIsGet",Boolean.valueOf(true));
		params.put("transCountIsGet",Boolean.valueOf(true));
		params.put("transSeeHouseCountIsGet",Boolean.valueOf(false));
		params.put("transLeaseCountIsGet",Boolean.valueOf(false));
		params.put("transDealCountIsGet",Boolean.valueOf(false));
		params.put("myMessageCountIsGet",Boolean.valueOf(true));

		UEHttpClient.postA("appclient/tabcount!getTabCount.action",params,new DefaultJsonResponseHandler(false) {

			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable throwable) {
				// A failed request shows the generic network error and leaves the badges
				// unchanged.
				showInfo(R.string.net_error);
			}

			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				List<CalloutInfo> listTemp = gson.fromJson(dataBean.getContent(), new TypeToken<List<CalloutInfo>>(){}.getType());

				// Only the first entry is used. A null or empty list leaves the badges unchanged.
				if(listTemp!=null && listTemp.size()>0){
					CalloutInfo info = listTemp.get(0);
					TalriNor.instance.setCallNum(info.getCallCount());
					TalriNor.instance.setTransNum(info.getTransCount());
					TalriNor.instance.setMyNum(info.getMyMessageCount());

					// Each badge shows only for a positive count, with the number as its text;
					// zero or below hides it.
					callInCount = info.getCallinInfoCount();
					if(callInCount>0){
						if(callInNum.getVisibility()==View.GONE){
							callInNum.setVisibility(View.VISIBLE);
						}
						callInNum.setText(String.valueOf(callInCount));
					}else{
						if(callInNum.getVisibility()==View.VISIBLE){
							callInNum.setVisibility(View.GONE);
						}
					}

					callAnsCount = info.getCallAnswerCount();
					if(callAnsCount>0){
						if(callAnsNum.getVisibility()==View.GONE){
							callAnsNum.setVisibility(View.VISIBLE);
						}
						callAnsNum.setText(String.valueOf(callAnsCount));
					}else{
						if(callAnsNum.getVisibility()==View.VISIBLE){
							callAnsNum.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	@Override
	public void typeCallIn(int type) {
		// The call-in and answer pages report 6692 whenever they reload, so the badges follow.
		if(6692 == type){
			getCallInNum();
		}
	}


}
