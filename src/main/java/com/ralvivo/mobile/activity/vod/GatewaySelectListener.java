package com.ralvivo.mobile.activity.vod;

import com.ralvivo.mobile.widget.Dialogs.BottomSelectDialog;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;

/**
 * The gateway picked for an additional product orders it right away, with grade -1 as for a
 * product with a single gateway.
 */
public class GatewaySelectListener implements BottomSelectDialog.OnItemSelectedListener<String> {
    private final BuyActivity activity;
    private final int position;

    public GatewaySelectListener(BuyActivity activity, ArrayList<ElementProductInfo.PayGatewaysInfo> payGatewaysInfos, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemSelected(String gatewayCode) {
        activity.dismissPaySelector();
        activity.submitPayment(gatewayCode, activity.additionalProducts.get(position), -1);
    }
}
