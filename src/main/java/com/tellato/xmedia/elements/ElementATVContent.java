/*
 * Serializable data holder for one program item inside an ElementATVChannel, carrying a title,
 * hPoster and vPoster strings, ids, a play URL and display figures such as score and view count,
 * all kept as strings except the numeric tvProgramId.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementATVContent implements Serializable {
	private static final long serialVersionUID = -2945864332225105855L;

	public String title;
	public String hPoster;
	public String vPoster;
	public String icon;
	public String type;
	public String contentId;
	public String assetId;
	/**
	 * duration, score and viewCount are raw strings, so any numeric use must parse them first.
	 */
	public String duration;
	public String onlineyear;
	public String playUrl;
	public String score;
	public String viewCount;
	public String description;
	public String intentHost;
	public long tvProgramId;

	/**
	 * Every string starts empty and tvProgramId starts at 0, so a new item prints blank values
	 * instead of "null".
	 */
	public ElementATVContent() {
		title = "";
		hPoster = "";
		vPoster = "";
		icon = "";
		type = "";
		contentId = "";
		assetId = "";
		duration = "";
		onlineyear = "";
		playUrl = "";
		score = "";
		viewCount = "";
		description = "";
		intentHost = "";
		tvProgramId = 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("title:");
		sb.append(title);
		sb.append("\n");
		sb.append("hPoster");
		sb.append(hPoster);
		sb.append("\n");
		sb.append("vPoster:");
		sb.append(vPoster);
		sb.append("\n");
		sb.append("icon:");
		sb.append(icon);
		sb.append("\n");
		sb.append("type:");
		sb.append(type);
		sb.append("\n");
		sb.append("contentId:");
		sb.append(contentId);
		sb.append("\n");
		sb.append("assetId:");
		sb.append(assetId);
		sb.append("\n");
		sb.append("duration:");
		sb.append(duration);
		sb.append("\n");
		sb.append("score:");
		sb.append(score);
		sb.append("\n");
		sb.append("viewCount:");
		sb.append(viewCount);
		sb.append("\n");
		sb.append("onlineyear:");
		sb.append(onlineyear);
		sb.append("\n");
		sb.append("playUrl:");
		sb.append(playUrl);
		sb.append("\n");
		sb.append("description:");
		sb.append(description);
		sb.append("\n");
		sb.append("intentHost:");
		sb.append(intentHost);
		sb.append("\n");
		sb.append("tvProgramId:");
		sb.append(tvProgramId);
		sb.append("\n");

		return sb.toString();
	}
}
