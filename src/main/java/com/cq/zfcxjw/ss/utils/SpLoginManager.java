/*
 * Stores and reads the logged-in user's session in SpUtil under fixed "sp_" keys, through a single
 * lazily created instance. saveUserInfo writes the whole session at once and sets the login flag.
 * The individual save and get methods change or read single entries, and clearLoginInfo removes
 * the session on logout. Getters return null, or false for isUserLogin, when nothing has been
 * stored.
 */
package com.cq.zfcxjw.ss.utils;

import com.cq.zfcxjw.ss.data.protocol.UserInfo;
import com.dortanor.base.core.utils.SpUtil;

/**
 * SharedPreferences 登录管理
 */
public class SpLoginManager
{
	private SpLoginManager()
	{
	}

	/**
	 * The holder class is loaded only on the first getInstance call, so the instance is created
	 * lazily, and JVM class initialization makes that creation happen once across threads.
	 */
	private static class SpLoginManagerHolder
	{
		private final static SpLoginManager instance = new SpLoginManager();
	}

	public static SpLoginManager getInstance()
	{
		return SpLoginManager.SpLoginManagerHolder.instance;
	}

	/**
	 * 用来判断用户是否已经登录
	 * 
	 * @return true ：登录了 false:没有登录
	 */
	public boolean isUserLogin()
	{
		return SpUtil.getInstance().getBoolean("sp_login_state",
				false);
	}

	public void saveUserAccount(String account)
	{
		SpUtil.getInstance().putString("sp_user_account", account);
	}

	public String getUserAccount()
	{
		return SpUtil.getInstance().getString("sp_user_account",
				null);
	}

	/**
	 * 保存token
	 */
	public void saveUserToken(String token)
	{
		SpUtil.getInstance().putString("sp_login_user_token", token);
	}

	public String getUserToken()
	{
		return SpUtil.getInstance().getString("sp_login_user_token", null);
	}

	public void saveRefreshToken(String token)
	{
		SpUtil.getInstance().putString("sp_login_refresh_token", token);
	}

	public String getRefreshToken()
	{
		return SpUtil.getInstance().getString("sp_login_refresh_token", null);
	}

	/**
	 * 设置登录状态
	 */
	public void setUserLogin(boolean login)
	{
		SpUtil.getInstance().putBoolean("sp_login_state", login);
	}

	/**
	 * 存储用户信息并标记为已登录
	 */
	public void saveUserInfo(UserInfo userInfo)
	{
		// A null userInfo writes nothing, leaving any earlier session and login flag as they were.
		if (userInfo != null)
		{
			SpUtil.getInstance().putBoolean("sp_login_state", true);
			SpUtil.getInstance().putLong("sp_login_time",
					System.currentTimeMillis());
			SpUtil.getInstance().putString("sp_user_account",
					userInfo.getAccount());
			SpUtil.getInstance().putString("sp_login_user_id",
					userInfo.getUserId());
			SpUtil.getInstance().putString("sp_login_user_token",
					userInfo.getAccessToken());
			SpUtil.getInstance().putString("sp_login_refresh_token",
					userInfo.getRefreshToken());
			SpUtil.getInstance().putString("sp_user_name",
					userInfo.getName());
			SpUtil.getInstance().putString("sp_user_avatar",
					userInfo.getHeadUrl());
			SpUtil.getInstance().putString("sp_user_agreement",
					userInfo.getUserAgreementUrl());
		}
	}

	/**
	 * 当用户登出的时候将sp中的登录信息清除掉
	 */
	public void clearLoginInfo()
	{
		// sp_user_account and sp_user_agreement are not removed, so getUserAccount still returns
		// the last account after logout.
		SpUtil.getInstance().remove("sp_login_state");
		SpUtil.getInstance().remove("sp_login_time");
		SpUtil.getInstance().remove("sp_login_user_id");
		SpUtil.getInstance().remove("sp_login_user_token");
		SpUtil.getInstance().remove("sp_login_refresh_token");
		SpUtil.getInstance().remove("sp_user_name");
		SpUtil.getInstance().remove("sp_user_avatar");
	}

}
