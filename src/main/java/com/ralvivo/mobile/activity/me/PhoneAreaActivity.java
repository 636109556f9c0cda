/*
 * Shows a vertical list of phone area entries and returns the one the user taps to the caller as
 * the activity result. onCreate builds the list, adapter and divider, then asks PhoneAreaPresenter
 * to load the areas, which arrive through showAreas. A tap puts the chosen ElementAreaInfo under
 * the "phoneCode" extra with RESULT_OK and finishes.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.adapter.activity.PhoneAreaAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.PhoneAreaPresenter;
import com.ralvivo.mobile.view.common.PhoneAreaView;
import com.ralvivo.mobile.widget.LinearDividerDecoration;
import com.tellato.xmedia.elements.ElementAreaInfo;

import java.util.ArrayList;
import java.util.List;

public class PhoneAreaActivity extends BaseActivity implements PhoneAreaView, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  private List<ElementAreaInfo> areas;
  private PhoneAreaAdapter adapter;

  @Override
  protected BasePresenter createPresenter() {
    return new PhoneAreaPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_area));

    areas = new ArrayList<>();
    // The adapter holds this same list object, so entries added to areas later show up after
    // notifyDataSetChanged.
    adapter = new PhoneAreaAdapter(R.layout.item_phone_area, areas);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.addItemDecoration(new LinearDividerDecoration(this, layoutManager));
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);

    ((PhoneAreaPresenter) presenter).loadAreas();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_area;
  }

  @Override
  public void showAreas(final ArrayList<ElementAreaInfo> result) {
    // Appends rather than replaces, so a second delivery adds its entries after the first ones.
    areas.addAll(result);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // position indexes areas directly, since the adapter shows that same list in the same order.
    ElementAreaInfo info = areas.get(position);
    Intent data = new Intent();
    data.putExtra("phoneCode", info);
    setResult(RESULT_OK, data);
    finish();
  }
}
