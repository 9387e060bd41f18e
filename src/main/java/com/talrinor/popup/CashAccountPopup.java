/*
 * Shows a bottom-anchored form for a name and an account and hands the result to the hosting
 * CashAccount fragment through addCashAccount with a status code. The code is 1 for an empty name,
 * 2 for an empty account, or 3 with a filled account bean. The window closes only on cancel or on
 * a code-3 submit.
 */
package com.talrinor.popup;

import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.talrinor.R;
import com.talrinor.bean.TblUserAlipayAccountBean;
import com.talrinor.ui.my.personalcore.CashAccount;
import com.talrinor.widget.TNEditTextDel;

public class CashAccountPopup extends UEBasePopup implements View.OnClickListener {

	/**
	 * Cast to CashAccount at click time, so the host must be that fragment.
	 */
	private Fragment fragment;
	private TNEditTextDel accountName,accountHank;
	private TextView ok,cancel;
	
	public CashAccountPopup(Fragment fragment) {
		super();
		this.fragment=fragment;
	}

	@Override
	public void initPopView(View parent) {
		super.initPopView(parent);
		view = mSettings.getInflater().inflate(
				R.layout.item_cash_account_popup, null);
		cancel = (TextView) view.findViewById(R.id.button4);
		ok = (TextView) view.findViewById(R.id.button5);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		accountName=(TNEditTextDel)view.findViewById(R.id.accountName);
		accountName.setLeftText("姓名：");
		accountName.setLines(1);
		// Caps the name at 6 characters; the account below is capped at 19.
		accountName.setMaxLen(6);
		accountName.setFocusable(true);
		accountHank=(TNEditTextDel)view.findViewById(R.id.accountHank);
		accountHank.setLeftText("账号：");
		accountHank.setInputType(InputType.TYPE_CLASS_TEXT);
		accountHank.setLines(1);
		accountHank.setMaxLen(19);
		// Measuring with an unspecified height lets the popup take exactly the form's content
		// height.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		initPopWindow(LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
		startPop(Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		if (v == cancel) {
			mPopupWindow.dismiss();
		} else if (v == ok) {
			// The name is checked first, so with both fields empty only code 1 is sent; on codes 1
			// and 2 the popup stays open.
			if(accountName.isEmpty()){
				((CashAccount)fragment).addCashAccount(null, 1);
			}else if(accountHank.isEmpty()){
				((CashAccount)fragment).addCashAccount(null, 2);
			}else {
				// The new account is always marked default with "01".
				TblUserAlipayAccountBean tblUserAlipayAccountBean=new TblUserAlipayAccountBean();
				tblUserAlipayAccountBean.setAccName(accountName.getContent());
				tblUserAlipayAccountBean.setAccCode(accountHank.getContent());
				tblUserAlipayAccountBean.setIsDefault("01");
				((CashAccount)fragment).addCashAccount(tblUserAlipayAccountBean,3);
				mPopupWindow.dismiss();
			}			
		}
	}

}
