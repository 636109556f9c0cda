/*
 * Exposes bill info, a product query and two product lists filtered by product type: the currently
 * effective list, and the current list, which is also bounded by a start and end time. All results
 * come back as ReturnDefaultElement.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaRalviVoImp;

/**
 * Thin wrapper. Each instance owns its own XMediaRalviVoImp and returns its results unchanged.
 */
public class APIXMediaRalviVo {
	private XMediaRalviVoImp mRalviVoImp;
	public APIXMediaRalviVo(){
		mRalviVoImp = new XMediaRalviVoImp();
	}
	
	public ReturnDefaultElement getBillInfo() {
		return mRalviVoImp.getBillInfo();
	}
	
	public ReturnDefaultElement getCurrentEffectiveProducstList(String productType) {
		return mRalviVoImp.getCurrentEffectiveProducstList(productType);
	}
	
	/**
	 * The start and end times pass through as plain strings, with no parsing or checks at this
	 * level.
	 */
	public ReturnDefaultElement getCurrentProducstList(String productType, String startTime, String endTime) {
		return mRalviVoImp.getCurrentProducstList(productType, startTime, endTime);
	}
	
	public ReturnDefaultElement queryProducts() {
		return mRalviVoImp.queryProducts();
	}
}
