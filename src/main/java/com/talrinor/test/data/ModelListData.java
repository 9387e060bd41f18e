/*
 * Supplies fixed option lists for filter and sort menus. Each static array of codes is paired by
 * index with an array of display text. Each getter walks those pairs into a new ArrayList of
 * UserTypeBean (title and type) or HouseTypeBean (remark and valueName). Every call builds new
 * beans, so a caller can change the returned list without affecting later calls.
 */
package com.talrinor.test.data;

import com.talrinor.bean.HouseTypeBean;
import com.talrinor.bean.UserTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ModelListData {
	//租客角色
	private static String[] rentalRole = { "个人", "经纪人", "公司" };
	/**
	 * Codes shared by getRentalRole and getUserTypes; both loops run to this array's length, so
	 * rentalRole and userType must have at least as many entries, matched by position.
	 */
	private static String[] type = { "00", "01", "02" };
	//所有条件筛选中的用户类型
	private static String[] userType = {"个人", "经纪人", "公司"};
	//发现买房条件筛选
	private static String[] flagMoreBuy = {"CSFYTS", "CSMJ", "CSFL"};
	private static String[] txtMoreBuy = {"特色", "面积", "房龄"};
	//发现租房条件筛选
	private static String[] flagMoreRent = {"CZFYTS", "ZLFS", "ZXQK"};
	private static String[] txtMoreRent = {"特色", "租赁方式", "装修"};
	//推荐导演模块租房
	private static String[] RecommMoreContent = {"特色", "排序"};
	//推荐导演模块房源界面租客类型模块
	private static String[] rentType = {"00", "01", "02"};
	/**
	 * Matched by index with rentType, so getRentList pairs 00 with the first entry, 01 with the
	 * second and 02 with the third.
	 */
	private static String[] rentTypeContent = {"整租", "合租", "短租"};
	
	
	private static String[] houseType = {"00","01","02","03"};
	/**
	 * Four entries, which is the upper bound for the pos argument of gethouseTypeList.
	 */
	private static String[] houseTypeContent = {"出租", "出售", "求租","求购"};
	
	
	//物业性质
	private static String[] propertyType = {"00","01"};
	private static String[] propertyContent = {"新房", "二手房"};
	
	//租房列表界面推荐导演选项
	private static String[] hirType = {"01","02","03","04","05","06"};
	/**
	 * Six labels that match the hirType codes 01 to 06 in order; getHirList pairs them by index.
	 */
	private static String[] hirContent = {"按照发布时间降序","按照发布时间升序","按照租金降序"
											,"按照租金升序","按照面积降序","按照面积升序"};
	
	
	//出售列表界面推荐导演内容
	private static String[] sellType = {"01","02","03","04","05","06","07","08"};
	/**
	 * Eight labels whose order must follow sellType, so 07 and 08 map to the last two.
	 */
	private static String[] sellContent = {"按照发布时间降序","按照发布时间升序","按照单价降序"
											,"按照单价升序","按照面积降序","按照面积升序","按照总价降序","按照总价升序"};
	
	//出租列表界面推荐导演内容
		private static String[] rentType1 = {"01","02","03","04"};
		private static String[] rentContent = {"按照发布时间降序","按照发布时间升序","按照租金降序"
												,"按照租金升序"};
		
		//求购列表界面推荐导演内容
		private static String[] buyType = {"01","02","03","04"};
		private static String[] buyContent = {"按照发布时间降序","按照发布时间升序","按照单价降序"
												,"按照单价升序"};
	
	
	public static List<UserTypeBean>  getRentalRole() {
		List<UserTypeBean> lists = new ArrayList<UserTypeBean>();
		// Bounded by type, giving three beans, each with its title from rentalRole and its type
		// code from the same index.
		for (int i = 0; i < type.length; i++) {
			UserTypeBean bean = new UserTypeBean();
			bean.setTitle(rentalRole[i]);
			bean.setType(type[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 查询用户类型
	 * @return
	 */
	public static List<UserTypeBean>  getUserTypes() {
		List<UserTypeBean> lists = new ArrayList<UserTypeBean>();
		for (int i = 0; i < type.length; i++) {
			UserTypeBean bean = new UserTypeBean();
			bean.setTitle(userType[i]);
			bean.setType(type[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 发现房源中 买房模块中的筛选条件
	 * @return
	 */
	public static List<HouseTypeBean> getBuyMore() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		for (int i = 0; i <flagMoreBuy.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(flagMoreBuy[i]);
			bean.setValueName(txtMoreBuy[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 发现房源 租房模块中的筛选条件
	 * @return
	 */
	public static List<HouseTypeBean> getRentMore() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// The count comes from flagMoreBuy, which, like flagMoreRent and txtMoreRent, has three
		// entries, so three rent beans result.
		for (int i = 0; i <flagMoreBuy.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(flagMoreRent[i]);
			bean.setValueName(txtMoreRent[i]);
			lists.add(bean);
		}
		return lists;
	}
	
	
	/**
	 * 出租房源中 租房模块中的筛选条件
	 * @return
	 */
	public static List<HouseTypeBean> getRecommMore() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// Only valueName is filled, so these beans carry no remark code.
		for (int i = 0; i <RecommMoreContent.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setValueName(RecommMoreContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 推荐导演模块房源界面租客类型模块 获取数据
	 * @return
	 */
	public static List<HouseTypeBean> getRentList() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		for (int i = 0; i <rentType.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(rentType[i]);
			bean.setValueName(rentTypeContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 推荐导演模块房源界面房源类型 模块 获取数据
	 * @return
	 */
	public static List<HouseTypeBean> gethouseTypeList(int pos) {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// Takes the first pos pairs: pos 2 gives codes 00 and 01, pos 0 or less gives an empty
		// list, and pos above 4 runs past the arrays and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i <pos; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(houseType[i]);
			bean.setValueName(houseTypeContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	
	
	/**
	 * 房源类型 筛选条件
	 * @return
	 */
	public static List<UserTypeBean> getHousePropertyList() {
		List<UserTypeBean> lists = new ArrayList<UserTypeBean>();
		// Builds UserTypeBean rather than HouseTypeBean, so the code goes into type and the text
		// into title.
		for (int i = 0; i <propertyType.length; i++) {
			UserTypeBean bean = new UserTypeBean();
			bean.setTitle(propertyContent[i]);
			bean.setType(propertyType[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 租赁模块列表 推荐导演筛选
	 * @return
	 */
	public static List<HouseTypeBean> getHirList() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		for (int i = 0; i <hirType.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(hirType[i]);
			bean.setValueName(hirContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 出售列表 推荐导演筛选
	 * @return
	 */
	public static List<HouseTypeBean> getSellList() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// Gives eight beans, codes 01 to 08, each with the sort label at the same index.
		for (int i = 0; i <sellType.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(sellType[i]);
			bean.setValueName(sellContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 出租列表 推荐导演筛选
	 * @return
	 */
	public static List<HouseTypeBean> getRentList1() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// Gives four beans whose codes match the first four hirType codes.
		for (int i = 0; i <rentType1.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(rentType1[i]);
			bean.setValueName(rentContent[i]);
			lists.add(bean);
		}
		return lists;
	}
	/**
	 * 求购列表 推荐导演筛选
	 * @return
	 */
	public static List<HouseTypeBean> getBuyList() {
		List<HouseTypeBean> lists = new ArrayList<HouseTypeBean>();
		// Gives four beans from buyType and buyContent, paired by index.
		for (int i = 0; i <buyType.length; i++) {
			HouseTypeBean bean = new HouseTypeBean();
			bean.setRemark(buyType[i]);
			bean.setValueName(buyContent[i]);
			lists.add(bean);
		}
		return lists;
	}
}
