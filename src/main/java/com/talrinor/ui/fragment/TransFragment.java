/*
 * Shows transaction records in a three-page ViewPager (see-house, lease and deal pages), with
 * three check boxes acting as tabs, and fetches a count badge for each tab from the server. The
 * pager's page listener and onCheckedChanged keep CurrenPos, the checked box and the visible page
 * in step, and selecting a page calls that page's updateNet. initData builds the pages once into
 * mFragments, installs the adapter and then calls getCallInNum. getCallInNum writes the returned
 * counts to the badge TextViews and to TalriNor.instance. The hosting activity must implement
 * IFragmentChange, because onAttach casts it.
 */
package com.talrinor.ui.fragment;

import android.app.Activity;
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
import com.talrinor.ui.transrecord.BusinessFragment;
import com.talrinor.ui.transrecord.SeeHouseFragment;
import com.talrinor.ui.transrecord.TransLeaseFragment;
import com.talrinor.widget.TitleNavigate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TransFragment extends BaseFragment  implements TitleNavigate.NavigateListener, CompoundButton.OnCheckedChangeListener,CallInNumInterface{
	/**
	 * Single shared instance, created lazily by getInstance with no synchronization.
	 */
	private static TransFragment instance = null;

	@ViewInject(R.id.title_navigate) private TitleNavigate titleNavigate;
	@ViewInject(R.id.trans_viewpager) private ViewPager mViewPager;
	@ViewInject(R.id.transSeeHouse) private CheckBox transSeeHouse;
	@ViewInject(R.id.transLease) private CheckBox transLease;
	@ViewInject(R.id.transDeal) private CheckBox transDeal;

	@ViewInject(R.id.transSeeHouseNum) private TextView transSeeHouseNum;
	@ViewInject(R.id.transLeaseNum) private TextView transLeaseNum;
	@ViewInject(R.id.transDealNum) private TextView transDealNum;

	/**
	 * Index 0 is see-house, 1 is lease and 2 is deal, the same numbering used by ViewPager
	 * positions and CurrenPos.
	 */
	private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
	private FragmentPagerAdapter mAdapter;

	/**
	 * Null from onDetach until the next onAttach.
	 */
	private IFragmentChange mFragmentChange;

	private long transCount = 0;
	private long transSeeHouseCount = 0;
	private long transLeaseCount = 0;
	private long transDealCount = 0;
	
	/**
	 * Index of the page on screen. updateNet reads it, and onCheckedChanged uses it to tell a real
	 * tab change from a re-check.
	 */
	private int CurrenPos = 0;

	public static TransFragment getInstance(){
		if(instance==null) instance = new TransFragment();
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement IFragmentChange.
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
		// Before initData fills the list there is no page to refresh.
		if(mFragments.size()==3)
		{
			BaseFragment fragment = mFragments.get(CurrenPos);
			fragment.updateNet();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_trans, null);
		// Binds the @ViewInject fields and registers the annotated checked-change handler.
		// initListener and initData use these views, so this must run first.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		titleNavigate.setNavigateListener(this);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// Refreshes the newly shown page before the boxes are synced.
				BaseFragment fragment = mFragments.get(position);
				fragment.updateNet();
				
				switch(position)
				{
				case 0:
					transSeeHouse.setChecked(true);
					transLease.setChecked(false);
					transDeal.setChecked(false);
					break;
				case 1:
					transLease.setChecked(true);
					transSeeHouse.setChecked(false);
					transDeal.setChecked(false);
					break;
				case 2:
					transDeal.setChecked(true);
					transSeeHouse.setChecked(false);
					transLease.setChecked(false);
					break;
				}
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
		titleNavigate.setMiddleText("交易记录");
		// This shared fragment gets a new view at each opening of the app; its pages are created once.
		if(mFragments.size()==0){
			mFragments.add(SeeHouseFragment.getInstance(this));
			mFragments.add(TransLeaseFragment.getInstance(this));
			mFragments.add(BusinessFragment.getInstance(this));
		}
		// Keeps all three pages alive, so swiping does not destroy them.
		mViewPager.setOffscreenPageLimit(3);
		mAdapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int pos) {
				// The adapter calls getItem whenever the pager needs a page it has not created
				// yet, and each call also refreshes that page.
				BaseFragment fragment=mFragments.get(pos);
				fragment.updateNet();
				return fragment;
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		// Because the instance is shared, CurrenPos can still be 2 from an earlier view. Checking
		// this box then passes the CurrenPos != 0 branch, which resets CurrenPos to 0.
		transSeeHouse.setChecked(true);
		transLease.setChecked(false);
		transDeal.setChecked(false);

		getCallInNum();
	}

	@Override
	public void navigateOnClick(View view) {
		// Only the left title view reacts. It passes the fixed label string to the activity
		// through setId.
		if (titleNavigate.getLeftView()==view) {
			mFragmentChange.setId("首页");
		}
	}

	@OnCompoundButtonCheckedChange({R.id.transSeeHouse,R.id.transLease,R.id.transDeal})
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The boxes behave like radio buttons. Checking a box that is not the current page moves
		// the pager. Unchecking the current page's box, for example tapping lease while on page 1,
		// is undone because CurrenPos == 1 re-checks it. Unchecking any other box matches neither
		// branch, which stops the nested setChecked calls from looping.
		int id=buttonView.getId();
		switch(id){
		case R.id.transSeeHouse:
			if(CurrenPos != 0 && isChecked)
			{
				// CurrenPos is updated before the setChecked calls, so the nested callbacks they
				// trigger already see the new page and do nothing.
				CurrenPos = 0;
				transSeeHouse.setChecked(true);
				transLease.setChecked(false);
				transDeal.setChecked(false);
				mViewPager.setCurrentItem(0);
			}
			else if(CurrenPos == 0){
				transSeeHouse.setChecked(true);
				transLease.setChecked(false);
				transDeal.setChecked(false);
			}
			break;
		case R.id.transLease:
			if(CurrenPos != 1 && isChecked)
			{
				CurrenPos = 1;
				transLease.setChecked(true);
				transSeeHouse.setChecked(false);
				transDeal.setChecked(false);
				mViewPager.setCurrentItem(1);
			}
			else if(CurrenPos == 1){
				transLease.setChecked(true);
				transSeeHouse.setChecked(false);
				transDeal.setChecked(false);
			}
			break;
		case R.id.transDeal:
			if(CurrenPos != 2 && isChecked)
			{
				CurrenPos = 2;
				transDeal.setChecked(true);
				transSeeHouse.setChecked(false);
				transLease.setChecked(false);
				mViewPager.setCurrentItem(2);
			}
			else if(CurrenPos == 2){
				transDeal.setChecked(true);
				transSeeHouse.setChecked(false);
				transLease.setChecked(false);
			}
		
			break;
		}
	}

	
	private void getCallInNum(){
		RequestParams params= new RequestParams();
		// These flags choose which counts the server returns: the three tab counts used below and
		// the call, transaction and message totals.
		params.put("callCountIsGet",Boolean.valueOf(true));
		params.put("callinInfoCountIsGet",Boolean.valueOf(false));
		params.put("callAnswerCountIsGet",Boolean.valueOf(false));
		params.put("transCountIsGet",Boolean.valueOf(true));
		params.put("transSeeHouseCountIsGet",Boolean.valueOf(true));
		params.put("transLeaseCountIsGet",Boolean.valueOf(true));
		params.put("transDealCountIsGet",Boolean.valueOf(true));
		params.put("myMessageCountIsGet",Boolean.valueOf(true));

		UEHttpClient.postA("appclient/tabcount!getTabCount.action",params,new DefaultJsonResponseHandler(false) {

			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable throwable) {
				// On a transport failure only a generic network error is shown, and the badges
				// keep their old state.
				showInfo(R.string.net_error);
			}

			public void onResult(int code, DataBean dataBean) {
				super.onResult(code, dataBean);
				Gson gson = new Gson();
				// The content is parsed as a JSON array of CalloutInfo, and only the first element
				// is read.
				List<CalloutInfo> listTemp = gson.fromJson(dataBean.getContent(), new TypeToken<List<CalloutInfo>>(){}.getType());

				// A null or empty list leaves the stored counts, badges and shared totals
				// unchanged.
				if(listTemp!=null && listTemp.size()>0){
					CalloutInfo info = listTemp.get(0);
					transSeeHouseCount = info.getTransSeeHouseCount();
					// The call, transaction and message totals are kept on the shared TalriNor
					// instance.
					TalriNor.instance.setCallNum(info.getCallCount());
					TalriNor.instance.setTransNum(info.getTransCount());
					TalriNor.instance.setMyNum(info.getMyMessageCount());

					// A positive count shows the badge with its number; for example, 3 shows "3".
					// Zero or a negative count hides the badge and leaves its old text in place.
					if(transSeeHouseCount>0){
						if(transSeeHouseNum.getVisibility()==View.GONE){
							transSeeHouseNum.setVisibility(View.VISIBLE);
						}
						transSeeHouseNum.setText(String.valueOf(transSeeHouseCount));
					}else{
						if(transSeeHouseNum.getVisibility()==View.VISIBLE){
							transSeeHouseNum.setVisibility(View.GONE);
						}
					}

					// Same show-or-hide rule as the see-house badge.
					transLeaseCount = info.getTransLeaseCount();
					if(transLeaseCount>0){
						if(transLeaseNum.getVisibility()==View.GONE){
							transLeaseNum.setVisibility(View.VISIBLE);
						}
						transLeaseNum.setText(String.valueOf(transLeaseCount));
					}else{
						if(transLeaseNum.getVisibility()==View.VISIBLE){
							transLeaseNum.setVisibility(View.GONE);
						}
					}

					// Same show-or-hide rule for the deal badge.
					transDealCount = info.getTransDealCount();
					if(transDealCount>0){
						if(transDealNum.getVisibility()==View.GONE){
							transDealNum.setVisibility(View.VISIBLE);
						}
						transDealNum.setText(String.valueOf(transDealCount));
					}else{
						if(transDealNum.getVisibility()==View.VISIBLE){
							transDealNum.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				// Shows the message passed to onError by the response handler.
				showInfo(errorMsg);
			}
		});
	}

	@Override
	public void typeCallIn(int type) {
		// Reload the tab counts only for this call-in type
		if(6678 == type){
			getCallInNum();
		}
	}


}
