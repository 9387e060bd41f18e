package com.talrinor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talrinor.R;
import com.talrinor.UEApp;
import com.talrinor.bean.CalloutForShowBean;
import com.talrinor.bean.DataBean;
import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.SaleHouseForShowBean;
import com.talrinor.bean.TblUserCommentBean;
import com.talrinor.net.DefaultJsonResponseHandler;
import com.talrinor.net.UEHttpClient;
import com.talrinor.ui.mycall.CallAnsFragment;
import com.talrinor.ui.transrecord.BusinessFragment;
import com.talrinor.ui.transrecord.SeeHouseFragment;
import com.talrinor.ui.transrecord.TransLeaseFragment;
import com.talrinor.utils.AppLog;
import com.talrinor.widget.UEEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评价弹窗
 */
public class EvaluationDialog extends Dialog implements View.OnClickListener {

	private TextView submit;
	private UEEditText evaluationContent;
	private TextView cancelBtn;
	private RatingBar rationDel;
	private TextView evaluTitle;
	private TextView complaint;
	private LinearLayout complaintLayout;

	private Toast mToast;
	private boolean left;
	/**
	 * 当前请求类型，-1 表示无请求
	 */
	private int type = -1;

	private LinearLayout ratingLayout;
	private GridView complaintView;

	private List<HouseTypeBean> complaintList;

	private List<Boolean> checkComplaints;

	// 对应的电召信息
	private CalloutForShowBean bean;
	private SaleHouseForShowBean mShowBean;
	private ComplaintAdapter adapter;

	// 评价
	private TblUserCommentBean mTblUserCommentBean;

	/**
	 * Selects which fragment is told to refresh after a successful submit; values other than the
	 * four handled ones notify no fragment.
	 */
	private int flag;

	/**
	 * bean must be non-null; its call bean supplies the ids and phone sent with every request.
	 */
	public EvaluationDialog(Context context, boolean left,
			CalloutForShowBean bean, int flag) {
		super(context, R.style.tokenlist_dialog);
		this.left = left;
		this.bean = bean;
		this.mShowBean = bean.getCallForShowBean();
		this.flag = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_evaluation);
		evaluTitle = (TextView) findViewById(R.id.evaluTitle);
		ratingLayout = (LinearLayout) findViewById(R.id.ratingLayout);
		complaintLayout = (LinearLayout) findViewById(R.id.complaintLayout);
		evaluationContent = (UEEditText) findViewById(R.id.evaluationContent);
		rationDel = (RatingBar) findViewById(R.id.rationDel);
		cancelBtn = (TextView) findViewById(R.id.cancel);
		submit = (TextView) findViewById(R.id.submit);

		complaint = (TextView) findViewById(R.id.complaint);

		complaintView = (GridView) findViewById(R.id.complaintView);
		cancelBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Comment status "00" means no comment yet, so submit adds one; any other status makes
		// submit modify the existing comment.
		if ("00".equals(bean.getCommentStatus())) { // 未评价
			evaluTitle.setText("评价");
		} else {
			evaluTitle.setText("修改评价");
		}

		// Only an uncomplained record gets a click listener, so "已投诉" cannot open the complaint
		// form.
		if ("00".equals(bean.getComplaintStatus())) { // 未投诉
			complaint.setText("投诉");
			complaint.setOnClickListener(this);
		} else {
			complaint.setText("已投诉");
		}
		// 获取评论信息
		getServerData();
	}

	// 评论 和 获取投诉类型
	private void getServerData() {
		// The visible layout picks the request: rating shown loads the existing comment, rating
		// hidden loads complaint reasons.
		RequestParams params = new RequestParams();
		String url = "";
		type = -1;

		if (ratingLayout.getVisibility() == View.VISIBLE) { // 评论
			// An uncommented record has nothing to load, so type stays -1 and no request is sent.
			if ("01".equals(bean.getCommentStatus())) { // 已评价，获取评价
				params.put("callAnswerId", bean.getId());
				params.put("callAnswerSysNumber", bean.getSysNumber());
				params.put("sfkId", mShowBean.getId());
				params.put("sfkSysNumber", mShowBean.getSysNumber());
				params.put("calloutUser", mShowBean.getReleaseUserPhone());

				url = "appclient/mycallout!getCommentMyAnswerCall.action";
				type = 0;
			}
		} else { // 获取投诉类型
			params.put("keyCode", "TSLX ");
			url = "appclient/optionvalue!getOptionValueByKeyCode.action";
			type = 1;
		}
		if (type != -1) {
			final int reqType = type;
			UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseBody, Throwable throwable) {
					showInfo(getContext().getString(R.string.net_error));
					AppLog.e(responseBody);
				}

				public void onResult(int statusCode, DataBean dataBean) {
					super.onResult(statusCode, dataBean);
					Gson gson = new Gson();
					// reqType holds the value set for this request, whatever type holds by now.
					if (reqType == 0) {
						Type lt = new TypeToken<List<TblUserCommentBean>>() {
						}.getType();
						List<TblUserCommentBean> temp = gson.fromJson(
								dataBean.getContent(), lt);
						if (temp != null && temp.size() > 0) {
							mTblUserCommentBean = temp.get(0);
							evaluationContent.setText(mTblUserCommentBean
									.getCommentContent());
							rationDel.setRating(mTblUserCommentBean
									.getCommentLevel());
						}
					} else if (reqType == 1) {
						Type lt = new TypeToken<List<HouseTypeBean>>() {
						}.getType();
						complaintList = gson.fromJson(dataBean.getContent(), lt);
						int size = dataBean.getTotal();
						// One unchecked flag per entry, counted from the server total rather than
						// the list size.
						checkComplaints = new ArrayList<Boolean>(size);
						for (int i = 0; i < size; i++) {
							checkComplaints.add(i, false);
						}
						// The adapter reads complaintList on each bind, so it is created and
						// attached only once.
						if (adapter == null) {
							adapter = new ComplaintAdapter();
							complaintView.setAdapter(adapter);
						}
					}

				};

				@Override
				public void onError(String errorMsg) {
					super.onError(errorMsg);
					showInfo(errorMsg);
				}
			});
		}
	}

	// 服务器评论 投诉
	private void toServerData() {
		// type is reset here; its value for this request is kept in reqType, which onResult
		// reads to choose the success message.
		RequestParams params = new RequestParams();
		type = -1;
		String url;
		if (ratingLayout.getVisibility() == View.VISIBLE) { // 添加 修改评论

			if ("00".equals(bean.getCommentStatus())) { // 未评价，添加评价

				params.put("callAnswerId", bean.getId());
				params.put("callAnswerSysNumber", bean.getSysNumber());
				params.put("sfkId", mShowBean.getId());
				params.put("sfkSysNumber", mShowBean.getSysNumber());
				params.put("calloutUser", mShowBean.getReleaseUserPhone());
				params.put("commentContent", evaluationContent.getContent());
				params.put("commentLevel", rationDel.getRating());

				url = "appclient/mycallout!addCommentMyAnswerCall.action";
				type = 0;

			} else { // 修改评价
				// Needs mTblUserCommentBean from the earlier load; until it is there the load is
				// requested again and nothing is sent.
				if (mTblUserCommentBean == null) {
					showInfo("评价信息加载中，请稍后");
					getServerData();
					return;
				}
				params.put("commentId", mTblUserCommentBean.getId());
				params.put("commentContent", evaluationContent.getContent());
				params.put("commentLevel", rationDel.getRating());

				url = "appclient/mycallout!modifyCommentMyAnswerCall.action";
				type = 1;
			}

		} else { // 添加投诉

			params.put("callAnswerId", bean.getId());
			params.put("callAnswerSysNumber", bean.getSysNumber());
			params.put("sfkId", mShowBean.getId());
			params.put("sfkSysNumber", mShowBean.getSysNumber());
			params.put("calloutUser", mShowBean.getReleaseUserPhone());

			params.put("phonenumber", UEApp.getApp().getUserName());
			params.put("complaintContent", evaluationContent.getContent());
			// Requires complaintList to be loaded; with no pick made, mposition 0 sends the first
			// reason.
			if (complaintList == null || complaintList.isEmpty()) {
				showInfo("投诉类型加载中，请稍后");
				getServerData();
				return;
			}
			params.put("complaintCause", complaintList.get(mposition).getId());

			url = "appclient/mycallout!addComplaintMyAnswerCall.action";

			type = 2;
		}
		final int reqType = type;
		UEHttpClient.postA(url, params, new DefaultJsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable throwable) {
				showInfo(getContext().getString(R.string.net_error));
				AppLog.e(responseBody);
			}

			public void onResult(int statusCode, DataBean dataBean) {
				super.onResult(statusCode, dataBean);
				switch (reqType) {
				case 0:
					showInfo("评价成功");
					break;
				case 1:
					showInfo("修改评价成功");
					break;
				case 2:
					showInfo("投诉成功");
					break;

				default:
					break;
				}

				// Tells the owning list screen to refresh before the dialog closes.
				switch (flag) {
				case 6672:
					SeeHouseFragment.getInstance().EvaluationResult();
					break;

				case 6673:
					TransLeaseFragment.getInstance().EvaluationResult();
					break;

				case 6674:
					BusinessFragment.getInstance().EvaluationResult();
					break;

				case 6693:
					CallAnsFragment.getInstance().EvaluationResult();
					break;

				}
				// Only success closes the dialog; failure and error keep it open so the user can
				// retry.
				dismiss();
			}

			@Override
			public void onError(String errorMsg) {
				super.onError(errorMsg);
				showInfo(errorMsg);
			}
		});
	}

	/**
	 * Index of the chosen complaint reason; at most one box is checked at a time.
	 */
	int mposition = 0;

	class ComplaintAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return complaintList == null ? 0 : complaintList.size();
		}

		@Override
		public Object getItem(int position) {
			return complaintList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CheckBox checkBox = null;
			// The CheckBox is kept in the view tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_complaint_reason, null);
				checkBox = (CheckBox) convertView
						.findViewById(R.id.item_complaint);
				convertView.setTag(checkBox);
			} else {
				checkBox = (CheckBox) convertView.getTag();
			}

			// The checked state comes only from mposition, so a recycled row never keeps its old
			// check.
			checkBox.setOnCheckedChangeListener(null);
			if (mposition != position) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only checking changes the choice; an uncheck leaves mposition as it was.
					if (isChecked) {
						mposition = position;
						checkComplaints.set(mposition, isChecked);
						// Rebinds every row so the previously chosen box is cleared.
						notifyDataSetChanged();
					}
				}
			});
			HouseTypeBean houseTypeBean = complaintList.get(position);
			checkBox.setText(houseTypeBean.getValueName());
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit:
			toServerData();
			break;
		case R.id.complaint:
			// Hiding the rating layout first makes getServerData take the complaint-reason branch.
			ratingLayout.setVisibility(View.GONE);
			complaintLayout.setVisibility(View.VISIBLE);
			evaluationContent.clear();
			evaluationContent.setHint("输入内容证据...");
			getServerData();
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}

	/**
	 * Reuses one Toast so a new message replaces the current one instead of queueing behind it.
	 */
	protected void showInfo(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
}
