package com.selvalin.utils.ui;

/**
 * 进度条接口
 * 
 * 
 */
public interface ProgressDialogInterface {

	/**
	 * 显示等待进度条
	 * 
	 * @param msgId
	 *            字符串ID
	 */
	public void showProgress(int msgId);

	/**
	 * 隐藏进度条
	 */
	public void hideProgress();

}
