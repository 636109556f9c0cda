/*
 * Serializable data holder for one application entry. It carries identity (id, name, package name,
 * category id), version strings, store details such as price, scores, download count, file size
 * and update time, descriptive text, a product id and an array of screenshot addresses. Every
 * numeric-looking value except categoryId is kept as a string. toString renders the fields as
 * label:value lines for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 应用元素
 * 
 * 
 */
public class ElementAppInfo implements Serializable {

	private static final long serialVersionUID = 2025031557154291542L;

	/**
	 * 应用编号
	 */
	public String appId;

	/**
	 * 应用名称
	 */
	public String appName;

	/**
	 * 应用所属分类编号
	 */
	public int categoryId;

	/**
	 * 包名
	 */
	public String packageName;

	/**
	 * 应用标签
	 */
	public String tag;

	/**
	 * 版本编码
	 */
	public String versionCode;

	/**
	 * 系统需求
	 */
	public String systemReq;

	/**
	 * 版本名称
	 */
	public String version;

	/**
	 * 应用图标
	 */
	public String icon;

	/**
	 * 应用海报
	 */
	public String poster;

	/**
	 * 应用母语名称
	 */
	public String language;

	/**
	 * 应用英文名称
	 */
	public String enName;

	/**
	 * 开发商
	 */
	public String developer;

	/**
	 * 价格
	 */
	public String price;

	/**
	 * 平均分数
	 */
	public String averageScore;

	/**
	 * 评分数
	 */
	public String scoreNumber;

	/**
	 * 下载次数
	 */
	public String downloadTimes;

	/**
	 * 更新时间
	 */
	public String updateTime;

	/**
	 * 文件大小
	 */
	public String fileSize;

	/**
	 * 应用描述
	 */
	public String description;

	public String productId;

	/**
	 * 截图列表地址
	 */
	public String[] screenShots;

	/**
	 * Strings default to empty, categoryId to 0 and screenShots to null, so a fresh instance
	 * prints blank values and no screenshot lines.
	 */
	public ElementAppInfo() {
		appId = "";
		appName = "";
		categoryId = 0;
		packageName = "";
		tag = "";
		// versionCode is a string here, while ElementAppUpgradeInfo stores its versionCode as an
		// int, so comparing the two needs a parse.
		versionCode = "";
		systemReq = "";
		version = "";
		icon = "";
		poster = "";
		language = "";
		enName = "";
		developer = "";
		price = "";
		averageScore = "";
		scoreNumber = "";
		downloadTimes = "";
		updateTime = "";
		fileSize = "";
		description = "";
		productId = "";
		screenShots = null;
	}

	@Override
	public String toString() {
		// Lines follow declaration order from appId through description, then the screenshots.
		StringBuffer sb = new StringBuffer();
		sb.append("appId:");
		sb.append(appId);
		sb.append("\n");
		sb.append("appName:");
		sb.append(appName);
		sb.append("\n");
		sb.append("categoryId:");
		sb.append(categoryId);
		sb.append("\n");
		sb.append("packageName:");
		sb.append(packageName);
		sb.append("\n");
		sb.append("tag:");
		sb.append(tag);
		sb.append("\n");
		sb.append("versionCode:");
		sb.append(versionCode);
		sb.append("\n");
		sb.append("systemReq:");
		sb.append(systemReq);
		sb.append("\n");
		sb.append("version:");
		sb.append(version);
		sb.append("\n");
		sb.append("icon:");
		sb.append(icon);
		sb.append("\n");
		sb.append("poster:");
		sb.append(poster);
		sb.append("\n");
		sb.append("language:");
		sb.append(language);
		sb.append("\n");
		sb.append("enName:");
		sb.append(enName);
		sb.append("\n");
		sb.append("developer:");
		sb.append(developer);
		sb.append("\n");
		sb.append("price:");
		sb.append(price);
		sb.append("\n");
		sb.append("averageScore:");
		sb.append(averageScore);
		sb.append("\n");
		sb.append("scoreNumber:");
		sb.append(scoreNumber);
		sb.append("\n");
		sb.append("downloadTimes:");
		sb.append(downloadTimes);
		sb.append("\n");
		sb.append("updateTime:");
		sb.append(updateTime);
		sb.append("\n");
		sb.append("fileSize:");
		sb.append(fileSize);
		sb.append("\n");
		sb.append("description:");
		sb.append(description);
		sb.append("\n");
		// Each screenshot address goes between newlines with no label; toString is called on every
		// element, so a null entry in the array throws NullPointerException.
		if (null != screenShots) {
			for (int i = 0; i < screenShots.length; i++) {
				sb.append("\n");
				sb.append(screenShots[i].toString());
				sb.append("\n");
			}
		}

		return sb.toString();
	}
}
