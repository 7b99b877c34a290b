/*
 * Holds the two file paths of one download, a final save path and a temporary path, set and read
 * through plain accessors.
 */
package com.lorlalin.smarthome.net;

/**
 * 下载服务参数
 *
 */
public class DownloadParameter {
    /**
     * 保存文件路径
     */
	private String saveFilePath;
	/**
	 * 临时文件路径
	 */
	private String tempFilePath;
	
	public String getSaveFilePath() {
		return saveFilePath;
	}
	
	public String getTempFilePath(){
		return tempFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
	
	public void setTempFilePath(String tempFilePath){
		this.tempFilePath = tempFilePath;
	}
}
