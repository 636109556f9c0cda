/*
 * Serializable holder for per-user channel settings. It keeps a list of ChannelHideInfo, each
 * pairing a userId with a list of ElementChannelInfo, and a list of ChannelLockInfo, each holding
 * a userId, a pinNumber string and an isOpenLock flag. Both lists start null. toString prints
 * every hide entry and then every lock entry, each under its type label.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChannelHideInfo implements Serializable
{
	private static final long serialVersionUID = 2025031557154291546L;

	public ArrayList<ChannelHideInfo> hideInfos;
	
	public ArrayList<ChannelLockInfo> lockInfos;

    public ElementChannelHideInfo()
    {
        hideInfos = null;
        lockInfos = null;
    }

    public static class ChannelHideInfo implements Serializable
    {
		private static final long serialVersionUID = 5203644954092362941L;

		public String userId;

        public ArrayList<ElementChannelInfo> channelList;

        public ChannelHideInfo()
        {
            userId = "";
            channelList = null;
        }
        
        @Override
        public String toString(){
        	StringBuffer sb = new StringBuffer();
        	
        	sb.append("userId:");sb.append(userId);sb.append("\n");
        	// A null channelList leaves just the userId line; otherwise each channel is printed
        	// with a "content:" prefix.
        	if(null != channelList){
        		for(ElementChannelInfo con: channelList){
        			sb.append("content:"); sb.append(con.toString()); sb.append("\n");
        		}
        	}
        	
        	return sb.toString();
        }

    }

    public static class ChannelLockInfo implements Serializable
    {
		private static final long serialVersionUID = 5203644954092362941L;

		public String userId;

        public String pinNumber;
        
        public boolean isOpenLock;

        public ChannelLockInfo()
        {
            userId = "";
            pinNumber = "";
            // isOpenLock starts true, so code that fills this object from data must set it
            // explicitly to get false.
            isOpenLock = true;
        }
        
        @Override
        public String toString(){
        	StringBuffer sb = new StringBuffer();
        	
        	sb.append("userId:");sb.append(userId);sb.append("\n");
        	sb.append("pinNumber:");sb.append(pinNumber);sb.append("\n");
        	sb.append("isOpenLock:");sb.append(isOpenLock);sb.append("\n");
        	
        	return sb.toString();
        }
    }
    
    @Override
     public String toString(){
    	StringBuffer sb = new StringBuffer();
     
    	// Hide entries always print before lock entries, and a null list is skipped, so a fresh
    	// instance yields an empty string.
    	if (null != hideInfos){
    		for(ChannelHideInfo ch: hideInfos){
    			sb.append("ChannelHideInfo:");
    			sb.append(ch.toString());
    			sb.append("\n");
    		}
    	}
    	if (null != lockInfos){
    		for(ChannelLockInfo ch: lockInfos){
    			sb.append("ChannelLockInfo:");
    			sb.append(ch.toString());
    			sb.append("\n");
    		}
    	}
    	
    	return sb.toString();
     }
}
