/*
 * Shared constants with no logic: integer IDs for screens and requests, server base URLs, string
 * keys and codes, user-facing status texts, and two format strings with a %s placeholder. Other
 * code compares against these values, so changing a number or a string changes what that code
 * matches.
 */
package com.talrinor.utils;

public class UEConstant {

	/**
	 * -1 is the same value as Android's Activity.RESULT_OK, so it can be compared directly with
	 * result codes the platform returns.
	 */
	public static final int RESULT_OK = -1;
	// 弹出 拍照 的采集方式
	public static final int POP_ADD_PICTURE_FROM_CAMERA = 6666;
	/**
	 * The camera and photo values differ, so code matching on them can tell the two picture
	 * sources apart.
	 */
	public static final int POP_ADD_PICTURE_FROM_PHOTO = 6667;
	
	/* 商务 */
	public static final int BusinessFragment_ID = 6674;
	/**
	 * AddPort_ID has the same number, 6674, as BusinessFragment_ID, so code matching on the number
	 * treats the two alike. Other names below share numbers in the same way, for example 6670,
	 * 6671 and 6677.
	 */
	public static final int AddPort_ID = 6674;
	public static final int Reservations_ID = 6670;
	/* 我 的 */
	public static final int MyFragment_ID = 6668;
	public static final int SelectPorts_ID = 6669;
	/* 其他 */
	public static final String CALLERR001 = "CALLERR001";
	
	/**
	 * Each base ends with a slash, so callers append relative paths without adding one.
	 */
	public static final String URL_Base2 = "http://10.58.137.55:8081/housems/";
	public static final String URL_Base1 = "http://203.0.113.10:8080/housems/";
	public static final String URL_Base = "https://iapi.housing.example:8080/housems/";
	/**
	 * The image bases stop before the housems/ segment that the service bases add.
	 */
	public static final String URL_Img_Base1 = "http://203.0.113.10:8080/";
	public static final String URL_Img_Base = "https://iapi.housing.example:8080/";
	
	
	/**
	 * Short code strings, compared by their exact value wherever they are used.
	 */
	public static final String HJCO = "HJCO", XLCO = "XLCO", FYCX = "FYCX";
	public static final String PTSS = "PTSS", ZXQK = "ZXQK", FWLX = "FWLX";
	public static final String YHLX = "YHLX", TSLX = "TSLX", FYHT = "TYHT";
	public static final String CSFL = "CSFL", CSFYTS = "CSFYTS",
			CZFYTS = "CZFYTS";
	public static final String CSJG = "CSJG", CSMJ = "CSMJ";
	public static final String CZJG = "CZJG", FWXZ = "FWXZ";
	public static final String ZLFS = "ZLFS", FYHX = "FYHX",CZJS="CZJS";
	

	public static final String Company_Web        ="";
	/**
	 * Key strings; code that stores a value and code that reads it must use the same key, so
	 * editing one here affects both sides.
	 */
	public static final String USER_NAME = "user_Name";
	public static final String BACK_USER_NAME = "back_User_Name";
	public static final String USER_TYPE = "user_Type";
	public static final String CITY = "CITY";
	public static final String REG00 = "注册成功";
	public static final String REG01 = "注册验证码有误";
	public static final String L000 = "登录成功，请在\"我的\"中添加个人信息";
	public static final String L002 = "登录失败";
	public static final String S000 = "处理成功";
	public static final String W001 = "处理中";
	public static final String F002 = "处理失败";
	public static final String F003 = "用户未登录";
	public static final String FRAGMENT_NAME = "fragment_name";
	
	public static final int HighQualityHousingPlan_ID =6670;
	/****客服 电话*****/
	public static final String FC_Phone="18888", FC_ImCode="18888";

	/**
	 * 我的 - 管家子类
	 */
	public static final int UElivesRentsRoom_ID = 6671; // 快租房
	public static final int UEHaveRoomsRent_ID = 6672; // 快出租
	public static final int UEHouse_ID = 6683; // 快购 - 快 卖
	
	/**
	 * 快租房二级菜单，电话联系界面和地图模式界面
	 */
	public static final int UElivesRentsRoomCallText_ID = 6673; // 快租房，快租房二级菜单 , 电话联系界面
	public static final int UELivesRentsMap_ID = 6688; // 快租房，快租房二级菜单 , 地图模式
	
	/**
	 * 快购房二级菜单，电话联系和地图模式界面
	 */
	public static final int UEHouseBuyOrSellCallText_ID = 6685;
	public static final int UEHouseBuyOrSellMap_ID = 6684;
	public static final int UEHouseBuyMap_ID = 6686;
	public static final int UEHouseSellMap_ID = 6687;
	
	
	
   /**
    * 我的 - 快出币
    */
  public static final int TransFragment_ID = 6678;
  public static final int ConfirmSeeHouse_ID = 6671;
  public static final int SeeHouseFragment_ID = 6672;//快出租
  public static final int TransLeaseFragment_ID = 6673; // 快带租
  public static final int Trans_ConfirmSeeHouse_ID = 6676; // 快带卖
  
  
   /**
    * 我的 - 快赚币
    */
  public static final int ApplyBuyHouseFragment_ID = 6675; // 快买房
  public static final int  CallFragment_ID = 6676; // 外呼
  public static final int  HouseCharacteristic_ID = 6675;
  public static final int  SelectedRecommended_ID = 6678; //推荐记录
  
  
   /**
    * 我的 - 消息， 和余额
    */
  public static final int  MyCollection_ID = 6677; // 我的收藏
  public static final int  MatchingFacilities_ID = 6677;
  public static final int  CallAgain_ID = 6679; // 回呼领取
  public static final int  PersonalData_ID = 6679; //个人信息
  public static final int  PersonalDataUpdate_ID = 6680; //个人信息更新
  public static final int  FastChat_ID = 6680; // 余额 - 快聊天
  public static final int  PersonalEvaluation_ID = 6681; //个人评价
  public static final int  CashAccount_ID = 6682; //现金账户
  public static final int  UEExtension_ID = 6690; //（我的）拓展二维码
  
 /**
  * 业务办理
  */
  public static final int  CallAnsFragment_ID = 6693; //优惠买房 - 来电转发 
  public static final int  CallInFragment_ID = 6692;
  public static final int  CallOutFragment_ID = 6691;
  
/**
 * mapMode
 */
  public static final int  UEHaveRiringMap_ID = 6689; // （快出租，快带租）
  
/**把钱格式化*/
  public static String accountMoney="当前示例资金账户余额：<font color='#ff8c25'>%s</font> 元";
  
/**广告总费用*/
  public static String adverTotalAmount="广告总费用：<font color='#ff8c25'>%s</font> 元";
}
