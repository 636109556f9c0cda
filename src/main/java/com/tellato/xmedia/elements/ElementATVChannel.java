/*
 * Serializable data holder for one TV channel in a channel list, with its descriptive strings, a
 * numeric tvChannelId and an optional list of ElementATVContent items; toString renders all of it
 * as label:value lines for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 获取电视频道列表 频道元素
 * 
 */
public class ElementATVChannel implements Serializable {

	private static final long serialVersionUID = -6478142739830512594L;

	public String channelId;
	public String channelName;
	public String icon;
	public String type;
	public String style;
	public String description;
	public String intentHost;
	public String providerId;
	public long tvChannelId;
	public ArrayList<ElementATVContent> contents;

	/**
	 * Strings start empty and tvChannelId starts at 0, so a fresh instance prints blank values
	 * rather than "null"; contents stays null until a list is assigned.
	 */
	public ElementATVChannel() {
		channelId = "";
		channelName = "";
		icon = "";
		type = "";
		style = "";
		description = "";
		intentHost = "";
		providerId = "";
		tvChannelId = 0;
		contents = null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("channelId:");
		sb.append(channelId);
		sb.append("\n");
		sb.append("channelName:");
		sb.append(channelName);
		sb.append("\n");
		sb.append("icon:");
		sb.append(icon);
		sb.append("\n");
		sb.append("type:");
		sb.append(type);
		sb.append("\n");
		sb.append("style:");
		sb.append(style);
		sb.append("\n");
		sb.append("description:");
		sb.append(description);
		sb.append("\n");
		sb.append("intentHost:");
		sb.append(intentHost);
		sb.append("\n");
		sb.append("providerId:");
		sb.append(providerId);
		sb.append("\n");
		sb.append("tvChannelId:");
		sb.append(tvChannelId);
		sb.append("\n");
		// Each content item gets its own "content:" line; a null list and an empty list both add
		// nothing.
		if (null != contents) {
			for (ElementATVContent con : contents) {
				sb.append("content:");
				sb.append(con.toString());
				sb.append("\n");
			}
		}

		return sb.toString();
	}

}
