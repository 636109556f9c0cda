/*
 * Holds the global search reply: status, page count, and contents and labels lists that stay null
 * unless the reply has them. toString always prints the three scalars and prints each list only
 * when it is set.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Global search reply: the hits grouped by content type, and the labels.
 */
public class ReturnGlobalSearchElement implements Serializable {
	private static final long serialVersionUID = 5571391208442312761L;
	/**
	 * Stays -1 when the reply lacks a numeric resultCode.
	 */
	public int resultCode = -1;
	public String description = "";
	public int pageCount = 0;
	public ArrayList<ElementGlobalContentsInfo> contents = null;
	public ArrayList<ElementGlobalLabelInfo> labels = null;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		sb.append("pageCount:").append(pageCount).append("\n");
		if (contents != null) {
			sb.append("contents:").append(contents.toString()).append("\n");
		}
		if (labels != null) {
			sb.append("labels:").append(labels.toString()).append("\n");
		}
		return sb.toString();
	}
}
