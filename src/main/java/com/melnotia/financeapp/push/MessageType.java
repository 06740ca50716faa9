package com.melnotia.financeapp.push;

/**
 * 消息类型
 */
public class MessageType {
	
	/**
	 * 新闻推送
	 */
	public static final String MSG_TYPE_1001 = "1001";
	/**
	 * 好友申请
	 */
	public static final String MSG_TYPE_1002 = "1002";
	/**
	 * 同意好友申请
	 */
	public static final String MSG_TYPE_1003 = "1003";
	/**
	 * 别人C我
	 */
	public static final String MSG_TYPE_1004 = "1004";
	/**
	 * CM点赞您
	 */
	public static final String MSG_TYPE_1005 = "1005";
	/**
	 * CM评论您的文章
	 */
	public static final String MSG_TYPE_1006 = "1006";
	/**
	 * 后台审核圈子推送,通过/不通过
	 */
	public static final String MSG_TYPE_1007 = "1007";
	/**
	 *  提供人脉圈子回复推送
	 */
	public static final String MSG_TYPE_1008 = "1008";
	/**
	 *  交易规则审核通过，跳转到审核通过列表页面
	 */
	public static final String MSG_TYPE_1009 = "1009";
	/**
	 * 智能搜索完成
	 */
	public static final String MSG_TYPE_1010 = "1010";
	/**
	 * 更新通讯录
	 */
	public static final String MSG_TYPE_1011 = "1011";
	/**
	 * c服务器提供-人脉圈子-待审核 点击跳转到我的人脉圈子管理
	 */
	public static final String MSG_TYPE_1012 = "1012";
	/**
	 * 自动采集 点击进入详情
	 */
	public static final String MSG_TYPE_1013 = "1013";
	/**
	 * 补推消息
	 */
	public static final String MSG_TYPE_1014 = "1014";
	/**
	 * 修改交易规则推送消息
	 */
	public static final String MSG_MARKET_MODIFY= "1015"; 
	
	/**
	 * “为你推荐好机会”推送
	 */
	public static final String MSG_BETTER_MARKET_RECOMMEND = "1016";
	/**
	 * “服务器推送删除交易规则”的推送，通知客户端删除之前发送的推送所带的交易规则
	 */
	public static final String MSG_MARKET_DELETE_FROM_SERVER = "1017";
	
	
	/**
	 * 透传消息
	 */
	public static final String MSG_TYPE_3000 = "3000";
	
	/**
	 * 删除圈子
	 */
	public static final String MSG_CIRCLE_DELETE = "3001";
	
	/**
	 * 删除交易规则
	 * 
	 */
	public static final String MSG_MARKET_DELETE = "3002";
	
	
}
