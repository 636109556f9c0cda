/*
 * Serializable data holder for one bill: a qrCode string, a payment amount as a double,
 * description and descriptionEn, a payUrl and an optional list of nested ElementBankInfo accounts.
 * toString prints the bill fields first, then each bank entry.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementBillInfo implements Serializable
{
	private static final long serialVersionUID = 2025031563454291542L;

	public String qrCode;

    /**
     * Starts at 0.0; toString uses Double's default formatting, so 12.5 prints as 12.5 and 10
     * prints as 10.0.
     */
    public double paymentAmount;

    public String description;

    public String descriptionEn;

    public String payUrl;

    public ArrayList<ElementBillInfo.ElementBankInfo> bankInfo;

    public ElementBillInfo()
    {
        qrCode = "";
        paymentAmount = 0.0;
        description = "";
        descriptionEn = "";
        payUrl = "";
        bankInfo = null;
    }
    
    @Override
     public String toString(){
     	
     	StringBuffer sb = new StringBuffer();
     	sb.append("qrCode:"); sb.append(qrCode); sb.append("\n");
     	sb.append("paymentAmount:"); sb.append(paymentAmount); sb.append("\n");
     	sb.append("description:"); sb.append(description); sb.append("\n");
     	sb.append("descriptionEn:"); sb.append(descriptionEn); sb.append("\n");
     	sb.append("payUrl:"); sb.append(payUrl); sb.append("\n");
     
    	// A null bankInfo prints no bank lines; otherwise each entry gets an extra newline before
    	// and after it, so blank lines separate the bill from its banks and the banks from each
    	// other.
    	if(null != bankInfo){
    		for(int i = 0; i< bankInfo.size();i++){
    			sb.append("\n");
    			sb.append(bankInfo.get(i).toString());
    			sb.append("\n");
    		}
    	}
     	
     	return sb.toString();
     }
     
    
    /**
     * Nested serializable holder for one bank account: account number, bankName and bankNameEn,
     * and an icon, all defaulting to empty strings.
     */
    public static class ElementBankInfo implements Serializable
    {
		private static final long serialVersionUID = 2025031563454235442L;

        public String accountNo ;

        public String bankName ;

        public String bankNameEn ;

        public String icon ;

        public ElementBankInfo()
        {
            this.accountNo = "";
            this.bankName = "";
            this.bankNameEn = "";
            this.icon = "";
        }
        
        @Override
         public String toString(){
        
        	StringBuffer sb = new StringBuffer();
        	sb.append("accountNo:"); sb.append(accountNo); sb.append("\n");
        	sb.append("bankName:"); sb.append(bankName); sb.append("\n");
        	sb.append("bankNameEn:"); sb.append(bankNameEn); sb.append("\n");
        	sb.append("icon:"); sb.append(icon); sb.append("\n");
        	

        	return sb.toString();
         }
    }
}
