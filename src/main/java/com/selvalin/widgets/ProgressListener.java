package com.selvalin.widgets;

/**
 * 进度成功监听接口
 * 
 * 
 */
public interface ProgressListener {
	/**
	 * 执行结果方法
	 * 
	 * @param success
	 *            执行结果
	 * @param failMsg
	 *            失败信息
	 */
	public void setTaskResult(boolean success, String failMsg);

	/**
	 * 显示进度条
	 */
	public void showProgress(String message);

	/**
	 * 隐藏进度条
	 */
	public void hideProgress();

}
