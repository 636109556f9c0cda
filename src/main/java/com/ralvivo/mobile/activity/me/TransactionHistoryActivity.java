/*
 * Lists the user's package orders and VOD orders in two vertical lists and shows the summed price
 * of the VOD orders. onCreate builds both adapters on empty lists, then asks
 * TransactionHistoryPresenter to load each kind. The results come back through
 * onPackageOrdersLoaded and onVodOrdersLoaded, which append to the lists the adapters hold. Each
 * callback reveals its section only when that section has at least one order.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.adapter.activity.TransactionPackageHistoryAdapter;
import com.ralvivo.mobile.adapter.activity.TransactionVodHistoryAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.activity.TransactionHistoryPresenter;
import com.ralvivo.mobile.view.activity.TransactionHistoryView;
import com.tellato.xmedia.elements.ElementOrderInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryActivity extends BaseActivity implements TransactionHistoryView {

    @BindView(R.id.recycler_view_package)
    RecyclerView recyclerViewPackage;
    @BindView(R.id.recycler_view_vod)
    RecyclerView recyclerViewVod;
    @BindView(R.id.total)
    TextView tvTotal;

    @BindView(R.id.ll_package_vod)
    View packageVodParent;
    @BindView(R.id.ll_purchase_vod)
    View purchaseVodParent;

    private TransactionPackageHistoryAdapter packageAdapter;
    private List<ElementOrderInfo> packageOrders;

    private TransactionVodHistoryAdapter vodAdapter;
    /**
     * Held by vodAdapter. onVodOrdersLoaded appends to it and sums over it for the total.
     */
    List<ElementOrderInfo> vodOrders;

    @Override
    protected BasePresenter createPresenter() {
        return new TransactionHistoryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_transaction_history));

        packageOrders = new ArrayList<>();
        packageAdapter = new TransactionPackageHistoryAdapter(R.layout.item_transaction_history, packageOrders, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewPackage.setLayoutManager(layoutManager);
        recyclerViewPackage.setAdapter(packageAdapter);

        vodOrders = new ArrayList<>();
        vodAdapter = new TransactionVodHistoryAdapter(R.layout.item_transaction_history, vodOrders, this);
        // A LayoutManager can serve only one RecyclerView, so the VOD list gets a fresh one.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewVod.setLayoutManager(layoutManager);
        vodAdapter.setOnItemClickListener(new VodItemClickListener(this));
        recyclerViewVod.setAdapter(vodAdapter);

        ((TransactionHistoryPresenter) presenter).loadPackageOrders();
        ((TransactionHistoryPresenter) presenter).loadVodOrders();
    }

    @Override
    public void onVodOrdersLoaded(ReturnDefaultElement element) {
        // Orders are appended to whatever is already listed, and the total below covers the whole
        // list.
        vodOrders.addAll(element.orders);
        vodAdapter.notifyDataSetChanged();

        // The section is only ever made visible here and is never hidden again.
        if (vodOrders.size() > 0) {
            purchaseVodParent.setVisibility(View.VISIBLE);
        }

        // For example, orders priced 2.5 and 4.0 give a sum of 6.5 for AppUtil.formatPrice. The
        // currency shown is the last order's. With no orders the sum is 0 and the currency is
        // empty, so the text is the formatted zero followed by a space.
        double sum = 0;
        String currency = "";
        for (int i = 0; i < vodOrders.size(); i++) {
            sum += vodOrders.get(i).price;
            currency = vodOrders.get(i).currency;
        }
        String price = AppUtil.formatPrice(sum);
        tvTotal.setText(price + " " + currency);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_history;
    }

    @Override
    public void onPackageOrdersLoaded(ReturnDefaultElement element) {
        // Same append-and-reveal step as for VOD orders, but without a total.
        packageOrders.addAll(element.orders);
        packageAdapter.notifyDataSetChanged();

        if (packageOrders.size() > 0) {
            packageVodParent.setVisibility(View.VISIBLE);
        }
    }
}
